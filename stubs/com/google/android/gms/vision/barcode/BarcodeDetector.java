// Stand-in for Google Mobile Vision's BarcodeDetector (com.google.android.gms:play-services-vision):
// the registry does not serve that library, and its decoder is not in it anyway: the library loads
// Google Play services' native barcode module at run time, which neither this host nor a phone
// without Play services has. This one finds a QR code (the only format the app asks for) in a
// camera frame by handing the frame's luminance plane to ZXing (com.google.zxing:core).
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.barcode.Barcode;

public class BarcodeDetector extends Detector<Barcode> {
    private static final int QR_CODE = 256;
    private final int formats;

    private BarcodeDetector(int formats) {
        this.formats = formats;
    }

    @Override
    protected SparseArray<Barcode> detect(byte[] nv21, int width, int height) {
        SparseArray<Barcode> found = new SparseArray<>();
        // A format mask of 0 asks for every format.
        if (formats != 0 && (formats & QR_CODE) == 0) {
            return found;
        }
        try {
            // At most one QR code per frame is found, put at key 0; Mobile Vision can report
            // several barcodes in one frame.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false)))).getText();
            Barcode barcode = new Barcode();
            barcode.format = QR_CODE;
            barcode.rawValue = text;
            barcode.displayValue = text;
            found.put(0, barcode);
        } catch (ReaderException none) {
            // No readable QR code in this frame.
        }
        return found;
    }

    public static class Builder {
        private int formats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.formats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(formats);
        }
    }
}
