package com.dalnovio.nctrans;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import app.transmit.CameraSurfaceCallback;

import listeners.ButtonClickListener;

import scanner.DetectionProcessor;

import kotlin.collections.ArraysKt;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity that scans QR codes from a camera preview; the camera starts only once both the camera
 * permission and a preview surface holder are present.
 */
public final class QRCodeScannerActivity extends AppCompatActivity {
    
    public static final int DEFAULT_VALUE = 0;
    
    // Surface for camera preview
    public SurfaceView previewSurface;
    
    // Camera and barcode detection
    public CameraSource cameraSource;
    public BarcodeDetector barcodeDetector;
    
    // Surface holder for camera
    public SurfaceHolder surfaceHolder;
    
    // Track if camera has started
    public boolean cameraStarted = false;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_qrcode_scanner);
        
        setTitle(getString(R.string.title_qrcode_scanner));
        
        previewSurface = findViewById(R.id.surface_preview);
        
        // Initialize barcode detector with QR_CODE format
        // The format mask is limited to QR codes (256), so other barcode types are not reported.
        BarcodeDetector detector = barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(256).build();
        
        // Initialize camera source
        // The preview size is requested as 300 by 300; the camera may pick the closest size it
        // supports. The source feeds its frames to the detector that gets the processor below.
        cameraSource = new CameraSource.Builder(this, detector).setRequestedPreviewSize(300, 300).setAutoFocusEnabled(true).build();
        
        SurfaceView surface = previewSurface;
        if (surface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("surface");
            throw null;
        }
        // The callback supplies surfaceHolder later; startCamera returns early until the holder
        // exists.
        surface.getHolder().addCallback(new CameraSurfaceCallback(this));
        
        BarcodeDetector currentDetector = barcodeDetector;
        if (currentDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeDetector");
            throw null;
        }
        DetectionProcessor processor = new DetectionProcessor(this);
        currentDetector.setProcessor(processor);
        
        Button localButton = findViewById(R.id.btn_qr_close);
        if (localButton != null) {
            localButton.setOnClickListener(new ButtonClickListener(6, this));
        }
        
        // Check camera permission
        if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Permission already granted: start now; otherwise startCamera runs from
            // onRequestPermissionsResult.
            startCamera();
            return;
        }
        // Request code 4000 must match the check in onRequestPermissionsResult.
        requestPermissions((String[]) ArraysKt.toList(new String[]{android.Manifest.permission.CAMERA}).toArray(new String[0]), 4000);
    }
    
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        
        // Results for other request codes belong to other requests and are ignored here.
        if (requestCode != 4000) {
            return;
        }
        
        // Check if all permissions are granted
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            // Any entry that is not granted (non-zero) shows a message and closes the scanner,
            // since scanning needs the camera.
            if (grantResults[i] != 0) {
                Toast.makeText(
                    this, 
                    R.string.btn_negative_cancel,
                    1
                ).show();
                finish();
                return;
            }
        }
        
        // Also runs when the permissions array is empty, but startCamera checks the permission
        // again before opening the camera.
        startCamera();
    }
    
    /**
     * Starts the camera for barcode scanning
     * Checks if camera is already started or needs permission
     */
    public final void startCamera() {
        try {
            // Safe to call from several paths (onCreate, the permission result, the surface
            // callback); only the first call that has a holder and permission goes on.
            if (cameraStarted || surfaceHolder == null) {
                return;
            }
            
            // Check camera permission
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) 
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            
            // Set before the camera opens, so a failure below still blocks later attempts.
            cameraStarted = true;
            
            if (cameraSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
                throw null;
            }
            if (surfaceHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHolder");
                throw null;
            }
            
            // A camera that is already open is not opened a second time.
            cameraSource.start(surfaceHolder);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as those from setPreviewDisplay) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
