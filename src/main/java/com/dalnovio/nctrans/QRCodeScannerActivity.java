package com.dalnovio.nctrans;

import config.AppConfig;

import compat.ContextCompat;

import camera.CameraSource;
import camera.FrameProcessor;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import handlers.SurfaceCallback;

import com.google.android.gms.internal.vision.U0_2;
import com.google.android.gms.internal.vision.y0_2;

import com.google.android.material.datepicker.l_2;

import scanner.DetectionProcessor;

import collections.ArrayUtils;

import host.HostContext;

import runtime.Intrinsics;

/**
 * Activity that scans QR codes from a camera preview; the camera starts only once both the camera
 * permission and a preview surface holder are present.
 */
public final class QRCodeScannerActivity extends HostContext {
    
    public static final int DEFAULT_VALUE = 0;
    
    // Surface for camera preview
    public SurfaceView previewSurface;
    
    // Camera and barcode detection
    public CameraSource cameraSource;
    public AppConfig barcodeDetector;
    
    // Surface holder for camera
    public SurfaceHolder surfaceHolder;
    
    // Track if camera has started
    public boolean cameraStarted = false;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(2131492904);
        
        setTitle(getString(2131886657));
        
        previewSurface = (SurfaceView) findViewById(2131296916);
        
        // Initialize barcode detector with QR_CODE format
        y0_2 detectorOptions = new y0_2();
        // The format mask is limited to QR codes (256), so other barcode types are not reported.
        detectorOptions.o = 256;
        U0_2 localBarcodeDetector = new U0_2();
        localBarcodeDetector.d = new Object();
        localBarcodeDetector.a = false;
        localBarcodeDetector.b = false;
        localBarcodeDetector.c = this;
        localBarcodeDetector.e = "com.google.android.gms.vision.dynamite.".concat("barcode");
        localBarcodeDetector.f = "barcode";
        localBarcodeDetector.h = detectorOptions;
        // Runs after every field above is set, so that the detector sees the complete
        // configuration.
        localBarcodeDetector.i();
        AppConfig detector = barcodeDetector = new AppConfig(localBarcodeDetector);
        
        // Initialize camera source
        CameraSource source = new CameraSource();
        source.context = this;
        // The preview size is requested as 300 by 300; the camera may pick the closest size it
        // supports.
        source.previewWidth = 300;
        source.previewHeight = 300;
        source.autoFocusEnabled = true;
        // The dispatcher feeds preview frames to the same detector that receives the processor
        // below, so detections reach DetectionProcessor.
        source.dispatcher = new FrameProcessor(source, detector);
        cameraSource = source;
        
        SurfaceView surface = previewSurface;
        if (surface == null) {
            Intrinsics.throwUninitializedProperty("surface");
            throw null;
        }
        // The callback supplies surfaceHolder later; startCamera returns early until the holder
        // exists.
        surface.getHolder().addCallback(new SurfaceCallback(this));
        
        AppConfig currentDetector = barcodeDetector;
        if (currentDetector == null) {
            Intrinsics.throwUninitializedProperty("barcodeDetector");
            throw null;
        }
        DetectionProcessor processor = new DetectionProcessor(this);
        // The processor is swapped under the detector's lock so a frame thread never reads a
        // half-set processor.
        synchronized (currentDetector.processorLock) {
            currentDetector.processor = processor;
        }
        
        Button localButton = findViewById(2131296400);
        if (localButton != null) {
            localButton.setOnClickListener(new l_2(6, this));
        }
        
        // Check camera permission
        if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Permission already granted: start now; otherwise startCamera runs from
            // onRequestPermissionsResult.
            startCamera();
            return;
        }
        // Request code 4000 must match the check in onRequestPermissionsResult.
        requestPermissions((String[]) ArrayUtils.toList(new String[]{android.Manifest.permission.CAMERA}).toArray(new String[0]), 4000);
    }
    
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterNotNull("permissions", permissions);
        Intrinsics.checkParameterNotNull("grantResults", grantResults);
        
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
                    2131886576,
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
                Intrinsics.throwUninitializedProperty("cameraSource");
                throw null;
            }
            if (surfaceHolder == null) {
                Intrinsics.throwUninitializedProperty("mHolder");
                throw null;
            }
            
            synchronized (cameraSource.lock) {
                // A camera that is already open is not opened a second time.
                if (cameraSource.cameraDevice != null) {
                    return;
                }
                
                cameraSource.cameraDevice = cameraSource.openCameraDevice();
                cameraSource.cameraDevice.setPreviewDisplay(surfaceHolder);
                cameraSource.cameraDevice.startPreview();
                
                cameraSource.processorThread = new Thread(cameraSource.dispatcher);
                // The dispatcher is marked active before the thread starts, so its loop runs from
                // the first frame.
                cameraSource.dispatcher.setActive(true);
                Thread localThread = cameraSource.processorThread;
                if (localThread != null) {
                    localThread.start();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as those from setPreviewDisplay) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
