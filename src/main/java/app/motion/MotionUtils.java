/*
 * Static interpolators and linear interpolation helpers for motion code.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class MotionUtils {
    public static final Interpolator accelerateInterpolator;
    public static final Interpolator decelerateInterpolator;
    public static final LinearInterpolator linearInterpolator;
    /**
     * Material-style curves used by MotionSpec in place of AccelerateDecelerate, Accelerate and
     * Decelerate interpolators respectively.
     */
    public static final Interpolator standardInterpolator;

    static {
        new DecelerateInterpolator();
        linearInterpolator = new LinearInterpolator();
        standardInterpolator = new FastOutSlowInInterpolator();
        accelerateInterpolator = new FastOutLinearInInterpolator();
        decelerateInterpolator = new LinearOutSlowInInterpolator();
    }

    /**
     * amount 0 gives start and 1 gives stop, e.g. lerp(10, 20, 0.25) = 12.5; values outside 0..1
     * extrapolate.
     */
    public static float lerp(float start, float stop, float amount) {
        return ((stop - start) * amount) + start;
    }

    // Maps currentInput from [startInput, stopInput] onto [start, stop], clamped at both ends.
    public static float lerpWithRange(float start, float stop, float startInput, float stopInput, float currentInput) {
        // With range 0..100 over inputs 0.2..0.6, an input of 0.4 gives fraction 0.5 and result
        // 50. When startInput equals stopInput, one of the two clamps always applies, so the
        // division is never reached.
        return currentInput <= startInput ? start : currentInput >= stopInput ? stop : lerp(start, stop, (currentInput - startInput) / (stopInput - startInput));
    }

    public static int lerpInt(int start, int stop, float amount) {
        // Rounds the scaled difference with Math.round, so lerpInt(0, 3, 0.5) rounds 1.5 up to 2.
        return Math.round(amount * (stop - start)) + start;
    }
}
