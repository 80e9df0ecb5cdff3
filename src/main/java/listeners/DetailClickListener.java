package listeners;

import android.content.Intent;

import com.dalnovio.nctrans.DeviceDetailActivity;
import com.dalnovio.nctrans.DncTransmissionActivity;

import app.upload.FileDownloader;
import app.upload.FileUploader;
import kotlin.Unit;
import r4.ActionCallback;

/**
 * Button actions without arguments. Kind 1 stops a download queue and kind 2 an upload queue
 * after the current file, kind 6 opens the device details from the DNC dashboard.
 */
public final class DetailClickListener implements ActionCallback {
    public final int kind;
    public final Object target;

    public DetailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The type of target depends on kind; a mismatch throws ClassCastException.
        switch (this.kind) {
            case 1:
                ((FileDownloader) this.target).forceQuoting = true;
                break;
            case 2:
                ((FileUploader) this.target).cancelled = true;
                break;
            default:
                // Every kind except 1 and 2 lands here, so target must then be a
                // DncTransmissionActivity.
                DncTransmissionActivity activity = (DncTransmissionActivity) this.target;
                activity.startActivity(new Intent(activity, DeviceDetailActivity.class));
                break;
        }
        return Unit.INSTANCE;
    }
}
