/*
 * Converts ObjectAnimators into two maps keyed by each animator's property name: one holds its
 * PropertyValuesHolder array, the other a MotionTiming with delay, duration, interpolator and
 * repeat settings. The animators come either from a list passed in or from an animator resource.
 * loadFromResource inflates the resource, flattens an AnimatorSet to its child animators and hands
 * the list to fromAnimators. Equality and hashing consider only the timings map.
 */
package app.animation;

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

import app.maps.ItemMap;

public final class MotionSpec {
    /**
     * Maps property name to MotionTiming; this is the only state that equals and hashCode compare.
     */
    public final ItemMap timings = new ItemMap();
    public final ItemMap propertyValues = new ItemMap();

    /**
     * Builds both maps in list order, and a later animator with the same property name is put
     * under the same key. Any element that is not an ObjectAnimator throws
     * IllegalArgumentException, so no partial spec is returned.
     */
    public static MotionSpec fromAnimators(ArrayList arrayList) {
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                motionSpec.propertyValues.put(propertyName, values);
                String timingName = objectAnimator.getPropertyName();
                long startDelay = objectAnimator.getStartDelay();
                long duration = objectAnimator.getDuration();
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // Swap the platform easing interpolators for the app's own curves.
                if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                    if (interpolator instanceof AccelerateInterpolator) {
                        interpolator = Interpolators.EASE_IN;
                    } else if (interpolator instanceof DecelerateInterpolator) {
                        interpolator = Interpolators.EASE_OUT;
                    }
                } else {
                    interpolator = Interpolators.EASE_IN_OUT;
                }
                MotionTiming timing = new MotionTiming();
                timing.repeatCount = 0;
                timing.repeatMode = 1;
                timing.delay = startDelay;
                timing.duration = duration;
                timing.interpolator = interpolator;
                timing.repeatCount = objectAnimator.getRepeatCount();
                timing.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(timingName, timing);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return motionSpec;
    }

    /**
     * Returns null when inflation yields null or when anything throws, including the
     * IllegalArgumentException from fromAnimators. The failure is logged with the resource id in
     * hex, so 255 appears as #0xff.
     */
    public static MotionSpec loadFromResource(Context context, int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            if (loadAnimator instanceof AnimatorSet) {
                // Only the set's direct children are used. A nested AnimatorSet among them is not
                // an ObjectAnimator, so fromAnimators throws and the catch below returns null.
                return fromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            } else if (loadAnimator != null) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(loadAnimator);
                return fromAnimators(arrayList);
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(i), e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MotionSpec) {
            return this.timings.equals(((MotionSpec) obj).timings);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
