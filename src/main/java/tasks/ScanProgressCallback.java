package tasks;

import dialogs.ProgressDialog;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Progress of a workspace scan (step, total). Kind 5: closes the progress dialog after the last
 * step.
 */
public final class ScanProgressCallback implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;

    public ScanProgressCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object step, Object total) {
        // Using >= instead of == also closes the dialog when a step overshoots the total. A total
        // of 0 closes it at the first report.
        if ((Integer) step >= (Integer) total) {
            ((ProgressDialog) this.target).dismiss();
        }
        return Unit.INSTANCE;
    }
}
