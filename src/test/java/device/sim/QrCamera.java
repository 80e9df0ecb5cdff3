package device.sim;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.dalnovio.nctrans.QRCodeScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** The phone's camera for tests that scan (add it to @Config's shadows): it shows a QR code to the camera the scanner opened. */
@Implements(Camera.class)
public class QrCamera extends ShadowCamera {
    /**
     * Static, so it holds the camera opened last in any test; scan uses that one.
     */
    private static Camera opened;

    @Implementation
    protected static Camera open() {
        // Remembers the instance the scanner opened, so frames can be fed to that camera.
        return opened = ShadowCamera.open();
    }

    /** Starts the scanner from its intent with the camera allowed, shows it a QR code of text, and returns it. */
    public static QRCodeScannerActivity scan(Intent started, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, started).setup().get();
        // By this point the scanner must have opened the camera, or opened is null below.
        shadowOf(scanner.previewSurface).getFakeSurfaceHolder().emitSurfaceChanged(0, 300, 300);
        Camera.Size size = opened.getParameters().getPreviewSize();
        // Encoded at the preview size, so the frame's pixels map one to one onto the code's
        // matrix.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame: the luminance plane (black modules, white ground), then neutral colour.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral value for both colour channels.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(opened).invokePreviewCallback(frame);
        // Runs the main-thread work the callback posted, so the result is handled before scan
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }
}
