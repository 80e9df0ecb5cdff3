/*
 * Converts an animator resource into per-property motion data, keyed by each ObjectAnimator's
 * property name. loadSpec inflates the resource and passes either the children of an AnimatorSet
 * or the single animator to fromAnimators. fromAnimators records each animator's value holders and
 * a MotionTiming built from its delay, duration, repeat settings and a remapped interpolator.
 * Equality and hashing compare only the timings map.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

public final class MotionSpec {
    /**
     * Both maps are keyed by property name; a later animator for the same property replaces the
     * earlier entry.
     */
    public final SimpleArrayMap propertyValues;
    public final SimpleArrayMap timings;

    public MotionSpec() {
        this.timings = new SimpleArrayMap(0);
        this.propertyValues = new SimpleArrayMap(0);
    }

    /**
     * Returns null when inflation fails, when the result is null, or when any child is not an
     * ObjectAnimator, since the IllegalArgumentException from fromAnimators is caught here and
     * logged as a warning.
     */
    public static MotionSpec loadSpec(Context context, int resourceId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resourceId);
            if (animator instanceof AnimatorSet) {
                // Only direct children are used; a nested AnimatorSet child is not an
                // ObjectAnimator and makes the whole load return null.
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            }
            if (animator != null) {
                ArrayList animators = new ArrayList();
                animators.add(animator);
                return fromAnimators(animators);
            }
            return null;
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(resourceId), e);
            return null;
        }
    }

    public static MotionSpec fromAnimators(ArrayList animators) {
        MotionSpec spec = new MotionSpec();
        for (int i = 0; i < animators.size(); i++) {
            Animator animator = (Animator) animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            PropertyValuesHolder[] values = objectAnimator.getValues();
            spec.propertyValues.put(objectAnimator.getPropertyName(), values);
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Framework interpolators are swapped for the material curves in MotionUtils, with a
            // missing interpolator treated as the standard curve; any other interpolator type is
            // kept unchanged.
            if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
                interpolator = MotionUtils.standardInterpolator;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = MotionUtils.accelerateInterpolator;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = MotionUtils.decelerateInterpolator;
            }
            MotionTiming motionTiming = new MotionTiming();
            motionTiming.repeatCount = 0;
            motionTiming.repeatMode = 1;
            motionTiming.startDelay = startDelay;
            motionTiming.duration = duration;
            motionTiming.interpolator = interpolator;
            motionTiming.repeatCount = objectAnimator.getRepeatCount();
            motionTiming.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(propertyName, motionTiming);
        }
        return spec;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        MotionSpec spec = (MotionSpec) obj;
        // propertyValues is ignored, so two specs with equal timings are equal even if their value
        // holders differ; hashCode follows the same rule.
        return this.timings.equals(spec.timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        return '\n' + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
