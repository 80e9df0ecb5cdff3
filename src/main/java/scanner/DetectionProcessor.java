package scanner;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.dalnovio.nctrans.QRCodeScannerActivity;
import com.google.android.gms.vision.Detector;

import org.json.JSONObject;

import app.barcode.Barcode;

/**
 * Returns the first scanned QR code to the scanner's caller: its text as "result"; a JSON code
 * also gives "base_url", "token" and "type", and one with a "type" (file exchange) comes back
 * with result code 1 instead of RESULT_OK.
 */
public final class DetectionProcessor implements Detector.Processor<Barcode> {
    public final QRCodeScannerActivity activity;
    public boolean delivered;

    public DetectionProcessor(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void receiveDetections(Detector.Detections<Barcode> detections) {
        SparseArray<Barcode> items = detections.getDetectedItems();
        // Detections keep arriving frame after frame; after the first delivery, later ones are
        // dropped.
        if (delivered || items == null || items.size() == 0 || items.valueAt(0).rawValue == null) {
            return;
        }
        // Set before posting to the UI thread, so frames arriving meanwhile return early.
        delivered = true;
        String text = items.valueAt(0).rawValue;
        Intent data = new Intent().putExtra("result", text);
        int resultCode = Activity.RESULT_OK;
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("base_url")) data.putExtra("base_url", json.getString("base_url"));
            if (json.has("token")) data.putExtra("token", json.getString("token"));
            if (json.has("type")) {
                // If type is not an int, getInt throws; the result stays RESULT_OK, but the extras
                // already added remain.
                data.putExtra("type", json.getInt("type"));
                resultCode = Activity.RESULT_FIRST_USER;
            }
        } catch (Exception notJson) {
            // Plain text, e.g. an activation code.
        }
        final int code = resultCode;
        // setResult and finish run on the activity's UI thread.
        activity.runOnUiThread(() -> {
            activity.setResult(code, data);
            activity.finish();
        });
    }
}
