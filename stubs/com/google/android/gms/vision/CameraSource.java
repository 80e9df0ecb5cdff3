// Stand-in for Google Mobile Vision's CameraSource (com.google.android.gms:play-services-vision, a
// Google service library that the registry does not serve): as the real one does, it opens the
// camera (android.hardware.Camera), shows its preview on the holder, and hands each NV21 preview
// frame to the detector it was built with (on the thread the camera calls back on, where the real
// one keeps a thread of its own for detection).
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    private final Detector<?> detector;
    private int width;
    private int height;
    private boolean autoFocus;
    private Camera camera;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // The requested size is set as is, so an unsupported one makes setParameters throw;
            // Mobile Vision picks the closest supported size instead.
            parameters.setPreviewSize(width, height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            if (autoFocus) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            camera.setPreviewCallback((frame, from) -> detector.receiveFrame(frame, size.width, size.height));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
        return this;
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(detector);
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.width = width;
            source.height = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            source.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
