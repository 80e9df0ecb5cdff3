package alerts;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** appcompat's AlertDialog.Builder under its renamed name. */
public class AlertDialogBuilder extends AlertDialog.Builder {
    /**
     * Only passes the context on; callers set the title, content and buttons.
     */
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
