package com.midenix.meila.widget.easing.back;

import com.midenix.meila.widget.easing.SlideAnimator;

/**
 * Back ease-out: overshoots the end by an amount set by overshoot, then settles on it.
 */
public class BackEaseOut extends SlideAnimator {

    private final float overshoot;

    public BackEaseOut(float during, float overshoot) {
        super(during);
        this.overshoot = overshoot;
    }

    @Override
    public Float calculate(float timeFlow, float startValue, float valueAdd, float during) {
        // t runs from -1 to 0. At t = -1 the bracket is 0, giving startValue; at t = 0 it is 1,
        // giving startValue + valueAdd.
        float t = timeFlow / during - 1;
        return valueAdd * (t * t * ((overshoot + 1) * t + overshoot) + 1) + startValue;
    }
}
