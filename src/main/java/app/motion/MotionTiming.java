/*
 * Holds one property's animation timing and gives it value semantics. Two timings are equal when
 * all four numbers match and their interpolators are of the same class. hashCode mixes the same
 * fields, so equal timings hash alike.
 */
package app.motion;

import android.animation.TimeInterpolator;

/**
 * Timing of one animated property: delay and duration in ms, interpolator, and the animator's
 * repeat count and mode.
 */
public final class MotionTiming {
    public long startDelay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    /**
     * Defaults to 1, while the other numbers start at 0 and the interpolator at null.
     */
    public int repeatMode = 1;

    @Override
    public boolean equals(Object other) {
        // Anything that is not a MotionTiming, null included, is unequal.
        if (!(other instanceof MotionTiming)) {
            return false;
        }
        MotionTiming t = (MotionTiming) other;
        // Interpolators are compared by class only, so two instances of one class with different
        // settings count as equal. Both interpolators must be non-null, or this throws
        // NullPointerException.
        return startDelay == t.startDelay && duration == t.duration && repeatCount == t.repeatCount
                && repeatMode == t.repeatMode && interpolator.getClass().equals(t.interpolator.getClass());
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit delay into an int by xoring its high and low halves, as Long.hashCode
        // does.
        int h = (int) (startDelay ^ (startDelay >>> 32));
        h = 31 * h + (int) (duration ^ (duration >>> 32));
        h = 31 * h + interpolator.getClass().hashCode();
        h = 31 * h + repeatCount;
        return 31 * h + repeatMode;
    }

    @Override
    public String toString() {
        return "\n" + getClass().getName() + "{delay: " + startDelay + " duration: " + duration
                + " interpolator: " + interpolator.getClass() + " repeatCount: " + repeatCount
                + " repeatMode: " + repeatMode + "}\n";
    }
}
