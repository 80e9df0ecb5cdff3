package app.transmit;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dalnovio.nctrans.QRCodeScannerActivity;

import camera.CameraSource;
import common.Preconditions;
import internal.Intrinsics;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final QRCodeScannerActivity activity;

    public CameraSurfaceCallback(QRCodeScannerActivity qRCodeScannerActivity) {
        this.activity = qRCodeScannerActivity;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter("holder", surfaceHolder);
        QRCodeScannerActivity qRCodeScannerActivity = this.activity;
        // The latest holder is kept on every size change. The camera is started only the first
        // time, and cameraStarted guards against a second start.
        qRCodeScannerActivity.surfaceHolder = surfaceHolder;
        if (!qRCodeScannerActivity.cameraStarted) {
            qRCodeScannerActivity.startCamera();
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter("holder", surfaceHolder);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter("holder", surfaceHolder);
        CameraSource cameraSource = this.activity.cameraSource;
        if (cameraSource != null) {
            // Teardown holds the source lock so it does not interleave with other code that locks
            // on it.
            synchronized (cameraSource.lock) {
                // The processor is deactivated first. The thread is then joined, so it has
                // finished before the camera is released.
                cameraSource.frameProcessor.setActive(false);
                Thread thread = cameraSource.processingThread;
                String str = "CameraSource";
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException unused) {
                        Log.d(str, "Frame processing thread interrupted on release.");
                    }
                    cameraSource.processingThread = null;
                }
                Camera camera = cameraSource.camera;
                if (camera != null) {
                    camera.stopPreview();
                    cameraSource.camera.setPreviewCallbackWithBuffer(null);
                    try {
                        cameraSource.camera.setPreviewTexture(null);
                        cameraSource.camera.setPreviewDisplay(null);
                    } catch (Exception e) {
                        String valueOf = String.valueOf(e);
                        StringBuilder sb = new StringBuilder(valueOf.length() + 32);
                        sb.append("Failed to clear camera preview: ");
                        sb.append(valueOf);
                        Log.e(str, sb.toString());
                    }
                    Camera camera2 = cameraSource.camera;
                    Preconditions.checkNotNull(camera2);
                    camera2.release();
                    cameraSource.camera = null;
                }
                cameraSource.pendingFrames.clear();
            }
            return;
        }
        // An uninitialized cameraSource throws instead of being skipped.
        Intrinsics.throwUninitializedPropertyAccessException("cameraSource");
        throw null;
    }
}
