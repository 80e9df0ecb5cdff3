/*
 * Takes an Integer from an l_2 callback and posts a MainErrorRunnable carrying it to
 * MainActivity's UI thread, then returns Unit.
 */
package app.transmit;

import com.dalnovio.nctrans.MainActivity;

import r4.l_2;
import kotlin.Unit;

public final class MainActivityIntCallback implements l_2 {
    public final int variant;
    public final MainActivity activity;

    public MainActivityIntCallback(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    @Override
    public final Object i(Object arg) {
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        // Variant 0 gives runnable mode 0, and every other variant gives mode 1; for example,
        // variant 5 behaves like variant 1.
        switch (this.variant) {
            case 0:
                activity.runOnUiThread(new MainErrorRunnable((Integer) arg, activity, 0));
                return unit;
            default:
                activity.runOnUiThread(new MainErrorRunnable((Integer) arg, activity, 1));
                return unit;
        }
    }
}
