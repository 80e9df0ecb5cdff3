/*
 * Forwards a row index from the queue adapter to FileQueueDialog. Index 0 passes it to
 * onIndexListener. Any other index passes it to onIndexSelected and then dismisses when
 * autoDismiss is true.
 */
package dialogs;

import app.transmit.FileRemoveCallback;

public final class FileQueueCallback implements r4.l_2 {
    public final int index;
    public final FileQueueDialog dialog;

    public FileQueueCallback(FileQueueDialog fileQueueDialog, int index) {
        this.index = index;
        this.dialog = fileQueueDialog;
    }

    @Override // r4.l_2
    public final Object i(Object arg) {
        int index = this.index;
        Integer num = (Integer) arg;
        // getClass() throws a NullPointerException for a null index before any listener runs.
        num.getClass();
        FileQueueDialog fileQueueDialog = this.dialog;
        switch (index) {
            case 0:
                FileRemoveCallback fileRemoveCallback = fileQueueDialog.onIndexListener;
                if (fileRemoveCallback != null) {
                    fileRemoveCallback.onResult(num);
                }
                return kotlin.Unit.INSTANCE;
            default:
                r4.l_2 resultCallback = fileQueueDialog.onIndexSelected;
                if (resultCallback != null) {
                    resultCallback.i(num);
                }
                // autoDismiss starts as true in the constructor, so a row selection closes the
                // dialog unless a caller clears the flag.
                if (fileQueueDialog.autoDismiss) {
                    fileQueueDialog.dismiss();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
