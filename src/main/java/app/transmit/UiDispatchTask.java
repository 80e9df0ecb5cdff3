/*
 * Runs one of four small UI jobs, chosen by kind, and casts target to the type that kind expects.
 * Kind 0 posts DncTransmissionTask kind 2 to a DncTransmissionActivity's UI thread. Kind 1 posts
 * DashboardUpdateTask kind 2, the step that sets up the dashboard and connects. Kind 2 fades a
 * ListItemAnimation back to zero. Any other kind re-lays out a StaggeredGridLayoutManager.
 */
package app.transmit;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalnovio.nctrans.DncTransmissionActivity;
import com.dalnovio.nctrans.JsmDncTransActivity;

import recycler.ListItemAnimation;

public final class UiDispatchTask implements Runnable {
    public final int kind;
    /**
     * Must be a DncTransmissionActivity for kind 0, a JsmDncTransActivity for kind 1, a
     * ListItemAnimation for kind 2 and a StaggeredGridLayoutManager otherwise. Any other pairing
     * throws ClassCastException.
     */
    public final Object target;

    public UiDispatchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object arg = this.target;
        switch (this.kind) {
            case 0:
                DncTransmissionActivity dncTransmissionActivity = (DncTransmissionActivity) arg;
                DncTransmissionTask dncTransmissionTask = new DncTransmissionTask(dncTransmissionActivity, 2);
                dncTransmissionActivity.runOnUiThread(dncTransmissionTask);
                return;
            case 1:
                JsmDncTransActivity jsmDncTransActivity = (JsmDncTransActivity) arg;
                DashboardUpdateTask dashboardUpdateTask = new DashboardUpdateTask(jsmDncTransActivity, 2);
                jsmDncTransActivity.runOnUiThread(dashboardUpdateTask);
                return;
            case 2:
                ListItemAnimation listItemAnimation = (ListItemAnimation) arg;
                int state = listItemAnimation.state;
                ValueAnimator valueAnimator = listItemAnimation.animator;
                // State 1 cancels the running animation first, and state 2 goes straight to the
                // fade. Any other state returns untouched, so a fade already in state 3 is not
                // restarted.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                // The animator runs from its current value to 0 over 500 ms. For example, a value
                // of 0.6 animates from 0.6 down to 0.
                listItemAnimation.state = 3;
                valueAnimator.setFloatValues((valueAnimator.getAnimatedValue() != null ? (Float) valueAnimator.getAnimatedValue() : null).floatValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            default:
                // checkForGaps() is package-private; this clears the span lookup and lays out again as it does on a gap.
                ((StaggeredGridLayoutManager) arg).invalidateSpanAssignments();
                return;
        }
    }
}
