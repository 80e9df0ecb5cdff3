// Stand-in for Google Mobile Vision's Detector (com.google.android.gms:play-services-vision, a Google
// service library that the registry does not serve). As the real one does, it looks for its items in
// each camera frame that its CameraSource hands it and passes what it finds to the processor the app
// set; the frame comes as the camera's NV21 bytes with the preview size.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** The items of this detector's kind in one NV21 frame; empty when there are none. */
    protected abstract SparseArray<T> detect(byte[] nv21, int width, int height);

    void receiveFrame(byte[] nv21, int width, int height) {
        SparseArray<T> items = detect(nv21, width, height);
        // With no processor set, the frame is dropped here; Mobile Vision's Detector throws
        // IllegalStateException instead.
        if (processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
