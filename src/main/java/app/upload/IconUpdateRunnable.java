package app.upload;

import android.widget.ProgressBar;

import dialogs.ProgressDialog;

/**
 * Shows the progress of one file in the dialog: kind 0 for a download, kind 1 for an upload.
 * The message reads e.g. "Upload 2/5  40%".
 */
public final class IconUpdateRunnable implements Runnable {
    public final long done;
    public final long total;
    public final int index;
    public final int count;
    public final ProgressDialog dialog;
    public final int kind;

    public IconUpdateRunnable(long done, long total, int index, int count, ProgressDialog dialog, int kind) {
        this.done = done;
        this.total = total;
        this.index = index;
        this.count = count;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // An unknown total (0 or less) shows no percentage and keeps the bar indeterminate.
        int percent = this.total > 0 ? (int) (this.done * 100 / this.total) : -1;
        // index counts from 0, so the first file shows as 1.
        String label = (this.kind == 0 ? "Download " : "Upload ") + (this.index + 1) + "/" + this.count;
        this.dialog.setMessage(percent < 0 ? label : label + "  " + percent + "%");
        ProgressBar bar = this.dialog.progressBar;
        // With no bar or no percentage the bar is left as it is.
        if (bar != null && percent >= 0) {
            bar.setIndeterminate(false);
            bar.setMax(100);
            bar.setProgress(percent);
        }
    }
}
