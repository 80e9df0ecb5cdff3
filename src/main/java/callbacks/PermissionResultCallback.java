/*
 * Puts the text that a launched activity returned under the extra "result" into the activation
 * code field of MainActivity's open activation dialog.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalnovio.nctrans.MainActivity;
import com.dalnovio.nctrans.dialog.SnActiveDialog;

/** Kind 19: a code scanned for MainActivity goes into the open activation dialog. */
public final class PermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final MainActivity activity;

    public PermissionResultCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        SnActiveDialog dialog = activity.activeDialog;
        // Nothing changes unless the activity returned RESULT_OK with data, and the dialog and its
        // code field still exist; a cancelled scan leaves the field as typed.
        if (result.getResultCode() != Activity.RESULT_OK || data == null || dialog == null || dialog.activeCodeInput == null) {
            return;
        }
        String code = data.getStringExtra("result");
        // A missing "result" extra clears the field rather than writing null into it.
        dialog.activeCodeInput.setText(code == null ? "" : code);
    }
}
