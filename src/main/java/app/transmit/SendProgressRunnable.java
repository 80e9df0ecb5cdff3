/*
 * Runs on the UI thread for one copied file. If the shared holder has a progress dialog, its
 * message is set from R.string.copy_files_progress with the one-based position and the total. The
 * file is then added through SendCodeActivity.addFileToList with the shared flag, and the flag is
 * cleared so later runnables pass false.
 */
package app.transmit;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SendCodeActivity;

import dialogs.ProgressDialog;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SendProgressRunnable implements Runnable {
    public final Ref.ObjectRef progressRef;
    public final SendCodeActivity activity;
    public final int index;
    public final int count;
    public final File file;
    public final Ref.BooleanRef state;

    public SendProgressRunnable(
            Ref.ObjectRef dialogHolder,
            SendCodeActivity code,
            int offset,
            int size,
            File file,
            Ref.BooleanRef item) {
        progressRef = dialogHolder;
        activity = code;
        index = offset;
        count = size;
        this.file = file;
        state = item;
    }

    @Override
    public final void run() {
        // The holder may be empty; then only the file is added.
        ProgressDialog progress = (ProgressDialog) progressRef.element;
        SendCodeActivity activity = this.activity;
        int index = this.index;
        if (progress != null) {
            // index is zero-based, so the first file shows as 1; e.g. index 2 with count 5 formats
            // 3 and 5.
            String string = activity.getString(R.string.copy_files_progress, index + 1, this.count);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            progress.setMessage(string);
        }
        SendCodeActivity.addFileToList(
                activity,
                this.file,
                state.element);
        // Cleared after the call, so every later runnable sharing this holder passes false.
        if (state.element) {
            state.element = false;
        }
    }
}
