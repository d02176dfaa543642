/*
 * Replacement for the animation library that the app calls under the name com.b.a.j (not served
 * under that name): the platform's ValueAnimator, which does the same work.
 */
package com.b.a;

import android.animation.ValueAnimator;

public class j extends ValueAnimator {

    /** An animator between the given values. */
    public static j ofFloat(float... values) {
        j animator = new j();
        animator.setFloatValues(values);
        return animator;
    }
}
