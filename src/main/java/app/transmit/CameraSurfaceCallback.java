/*
 * Connects the camera preview surface to the QR scanner activity. When the surface changes, it
 * stores the holder on the activity and starts the camera if the camera has not started yet. When
 * the surface is destroyed, it stops the activity's camera source.
 */
package app.transmit;

import android.view.SurfaceHolder;

import com.dalnovio.nctrans.QRCodeScannerActivity;

import com.google.android.gms.vision.CameraSource;
import kotlin.jvm.internal.Intrinsics;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final QRCodeScannerActivity activity;

    public CameraSurfaceCallback(QRCodeScannerActivity qRCodeScannerActivity) {
        this.activity = qRCodeScannerActivity;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        QRCodeScannerActivity qRCodeScannerActivity = this.activity;
        // The holder is stored before startCamera runs, so it is already set on the activity when
        // the camera starts.
        qRCodeScannerActivity.surfaceHolder = surfaceHolder;
        // surfaceChanged can fire more than once for one surface, after creation and on each size
        // or format change, so startCamera is only called while cameraStarted is false.
        if (!qRCodeScannerActivity.cameraStarted) {
            qRCodeScannerActivity.startCamera();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        CameraSource cameraSource = this.activity.cameraSource;
        if (cameraSource != null) {
            // The camera preview stops and the camera is released.
            cameraSource.stop();
            return;
        }
        // A null cameraSource is handled like an unset Kotlin lateinit property: this throws
        // UninitializedPropertyAccessException, and the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
        throw null;
    }
}
