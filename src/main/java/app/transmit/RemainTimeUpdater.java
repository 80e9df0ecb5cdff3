/*
 * Refreshes views on the send screen, and is posted to the UI thread by SelectDeviceTimerTask.
 * Mode 0 only posts a SendCodeInitTask with code 3. Any other mode updates the punching dialog's
 * remaining-time label when a dialog exists. While the dialog is busy, the label is made visible
 * and filled with an estimate from elapsed time and progress; once it is not busy, the label is
 * hidden and cleared. The start time, progress and busy flag are set by SendProgressUpdater on the
 * first progress step.
 */
package app.transmit;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.dalnovio.nctrans.SendCodeActivity;
import com.dalnovio.nctrans.dialog.PunchingCodeDialog;

import java.util.Date;
import com.dalnovio.nctrans.R;

public final class RemainTimeUpdater implements Runnable {
    public final int mode;
    public final SendCodeActivity activity;

    public RemainTimeUpdater(SendCodeActivity sendCodeActivity, int mode) {
        this.mode = mode;
        this.activity = sendCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        SendCodeActivity sendCodeActivity = this.activity;
        switch (i) {
            case 0:
                int flags = SendCodeActivity.sendFlags;
                // When this already runs on the UI thread, runOnUiThread runs the init task at
                // once instead of queuing it.
                sendCodeActivity.runOnUiThread(new SendCodeInitTask(sendCodeActivity, 3));
                return;
            default:
                PunchingCodeDialog punchingCodeDialog = sendCodeActivity.punchingDialog;
                if (punchingCodeDialog != null) {
                    // busy is set by the first progress update, so until then no estimate is made.
                    if (punchingCodeDialog.busy) {
                        TextView textView = punchingCodeDialog.textRemainTime;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                            throw null;
                        }
                        // The label is shown only when it is not already visible, so it is not
                        // reset on every tick; its text is emptied before it appears.
                        if (textView.getVisibility() != View.VISIBLE) {
                            TextView textView2 = punchingCodeDialog.textRemainTime;
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                                throw null;
                            }
                            textView2.setText("");
                            TextView textView3 = punchingCodeDialog.textRemainTime;
                            if (textView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                                throw null;
                            }
                            textView3.setVisibility(View.VISIBLE);
                        }
                        // Estimate the remaining time from the elapsed time per progress step
                        long time = new Date().getTime() - punchingCodeDialog.timestamp;
                        ProgressBar progressBar = punchingCodeDialog.progressBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pgb");
                            throw null;
                        }
                        // This is milliseconds per progress step: elapsed time divided by the
                        // current progress value.
                        double progress = ((double) time) / ((double) progressBar.getProgress());
                        ProgressBar progressBar2 = punchingCodeDialog.progressBar;
                        if (progressBar2 != null) {
                            int maxProgress = progressBar2.getMax();
                            ProgressBar progressBar3 = punchingCodeDialog.progressBar;
                            if (progressBar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pgb");
                                throw null;
                            }
                            // Remaining milliseconds equal milliseconds per step times steps left.
                            // For example, 30000 ms elapsed at progress 100 of 1000 gives 300 ms
                            // per step and 900 steps left, so 270000 ms.
                            long max = (long) (progress * ((double) (maxProgress - progressBar3.getProgress())));
                            // The total is split into whole hours, then whole minutes within the
                            // hour, then whole seconds within the minute; 270000 ms gives 0 hours,
                            // 4 minutes and 30 seconds.
                            long j = max / 3600000;
                            long j2 = max - (3600000 * j);
                            long j3 = j2 / 60000;
                            // Continuing the example, 4 minutes 30 seconds uses the
                            // minutes-and-seconds text with 4 and 30, while 4 minutes 5 seconds
                            // rounds the seconds to 0 and shows 4 minutes alone. Exactly 1 hour 10
                            // minutes fails the hour test, which needs more than 1, and shows 70
                            // minutes. 30 hours gives 1 day and 6 hours.
                            long j4 = (j2 - (60000 * j3)) / 1000;
                            // The format depends on size. Over 25 hours shows days and hours, over
                            // 1 hour shows hours and minutes, over 20 minutes shows minutes only,
                            // and under that minutes are shown with seconds rounded down to tens,
                            // or alone when that gives 0. Under a minute, more than 10 seconds are
                            // shown, and otherwise a fixed string is used. In the day case the
                            // second value is the hours left over after whole days.
                            String string = j > 25 ? punchingCodeDialog.getContext().getString(R.string.remain_days_hours, Long.valueOf(j / 24), Long.valueOf(j % ((long) 24))) : j > 1 ? punchingCodeDialog.getContext().getString(R.string.remain_hours_minutes, Long.valueOf(j), Long.valueOf(j3)) : j3 > 20 ? punchingCodeDialog.getContext().getString(R.string.remain_minutes, Long.valueOf((j * ((long) 60)) + j3)) : j3 > 0 ? (j4 / ((long) 10)) * ((long) 10) != 0 ? punchingCodeDialog.getContext().getString(R.string.remain_minutes_seconds, Long.valueOf((j * ((long) 60)) + j3), Long.valueOf((j4 / ((long) 10)) * ((long) 10))) : punchingCodeDialog.getContext().getString(R.string.remain_minutes, Long.valueOf((j * ((long) 60)) + j3)) : j4 > 10 ? punchingCodeDialog.getContext().getString(R.string.remain_seconds, Long.valueOf((j3 * ((long) 60)) + j4)) : punchingCodeDialog.getContext().getString(R.string.remain_few_seconds);
                            TextView textView4 = punchingCodeDialog.textRemainTime;
                            if (textView4 != null) {
                                textView4.setText(string);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("pgb");
                            throw null;
                        }
                    } else {
                        // Once the dialog is not busy, a visible label is hidden and emptied, and
                        // a label that is already gone is left as it is.
                        TextView textView5 = punchingCodeDialog.textRemainTime;
                        if (textView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                            throw null;
                        }
                        if (textView5.getVisibility() != View.GONE) {
                            TextView textView6 = punchingCodeDialog.textRemainTime;
                            if (textView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                                throw null;
                            }
                            textView6.setVisibility(View.GONE);
                            TextView textView7 = punchingCodeDialog.textRemainTime;
                            if (textView7 != null) {
                                textView7.setText("");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("textRemainTime");
                                throw null;
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    // Without a punching dialog nothing happens.
                    return;
                }
        }
    }
}
