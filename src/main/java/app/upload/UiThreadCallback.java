package app.upload;

import android.app.Activity;

import dialogs.ProgressDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/**
 * Progress callback taking two Long values and posting them to the UI thread, since views must be
 * updated there. Kind 0 expects a FileDownloader owner whose target is an Activity; any other kind
 * expects a FileUploader.
 */
public final class UiThreadCallback implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object owner;
    public final int sliceStart;
    public final int sliceEnd;
    public final ProgressDialog callback;

    public UiThreadCallback(Object owner, int sliceStart, int sliceEnd, ProgressDialog callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.sliceStart = sliceStart;
        this.sliceEnd = sliceEnd;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object readBytes, Object totalBytes) {
        int kind = this.kind;
        long read = ((Long) readBytes).longValue();
        long total = ((Long) totalBytes).longValue();
        switch (kind) {
            case 0:
                ((Activity) ((FileDownloader) this.owner).target).runOnUiThread(new IconUpdateRunnable(read, total, this.sliceStart, this.sliceEnd, this.callback, 0));
                return Unit.INSTANCE;
            default:
                ((FileUploader) this.owner).activity.runOnUiThread(new IconUpdateRunnable(read, total, this.sliceStart, this.sliceEnd, this.callback, 1));
                return Unit.INSTANCE;
        }
    }
}
