package com.midenix.meila.widget.easing;

import android.animation.TypeEvaluator;

import java.util.ArrayList;

/**
 * An easing curve: calculate(t, b, c, d) gives the value at time t of a move from b by c that
 * lasts d. As a ValueAnimator's evaluator it turns each frame's time fraction into the eased value
 * and tells its listeners.
 */
public abstract class SlideAnimator implements TypeEvaluator<Number> {

    /** Told each frame: time elapsed, eased value, start and end values, duration. */
    public interface SlideListener {
        public void on(float time, float value, float start, float end, float duration);
    }

    protected final float during;
    private final ArrayList<SlideListener> listeners = new ArrayList<SlideListener>();

    public SlideAnimator(float during) {
        this.during = during;
    }

    public abstract Float calculate(float timeFlow, float startValue, float valueAdd, float during);

    public void addSlideListener(SlideListener listener) {
        // Null listeners are dropped, so evaluate never has to check for them.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float end = endValue.floatValue();
        // Turns the fraction back into elapsed time. With Tweener's linear interpolator, fraction
        // 0.25 of 400 ms gives 100.
        float time = during * fraction;
        // Curves take the change (end minus start), not the end value.
        Float value = calculate(time, start, end - start, during);
        for (SlideListener listener : listeners) {
            listener.on(time, value, start, end, during);
        }
        return value;
    }
}
