package com.midenix.meila.widget.easing;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Sets an animator up to run along an easing curve for a duration (ms) and to tell the listener
 * each frame. The caller starts it.
 */
public class Tweener {

    /** args: the curve's extra parameters (see EasingType). */
    public static ValueAnimator glide(EasingType skill, float duration, ValueAnimator animator,
            SlideAnimator.SlideListener listener, float... args) {
        SlideAnimator curve = skill.create(duration, args);
        curve.addSlideListener(listener);
        animator.setEvaluator(curve);
        // The linear interpolator keeps the fraction equal to elapsed over duration, so all easing
        // comes from the curve.
        animator.setInterpolator(new LinearInterpolator());
        // The cast drops fractional milliseconds.
        animator.setDuration((long) duration);
        return animator;
    }
}
