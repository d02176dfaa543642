/*
 * Each constant overrides the abstract create to build the matching SlideAnimator subclass. It
 * hands that subclass the duration, which evaluate multiplies by the time fraction. Tweener.glide
 * calls create with its varargs, so args is an empty array, not null, when no parameters are
 * given. Only BackEaseOut reads args; every other constant ignores them.
 */
package com.midenix.meila.widget.easing;

import com.midenix.meila.widget.easing.back.BackEaseOut;
import com.midenix.meila.widget.easing.elastic.ElasticEaseIn;
import com.midenix.meila.widget.easing.elastic.ElasticEaseOut;
import com.midenix.meila.widget.easing.exponential.ExponentialEaseIn;
import com.midenix.meila.widget.easing.exponential.ExponentialEaseInOut;
import com.midenix.meila.widget.easing.exponential.ExponentialEaseOut;
import com.midenix.meila.widget.easing.linear.LinearEase;
import com.midenix.meila.widget.easing.quad.QuadEaseIn;
import com.midenix.meila.widget.easing.quad.QuadEaseInOut;
import com.midenix.meila.widget.easing.quad.QuadEaseOut;
import com.midenix.meila.widget.easing.quart.QuartEaseIn;
import com.midenix.meila.widget.easing.quart.QuartEaseInOut;
import com.midenix.meila.widget.easing.quart.QuartEaseOut;
import com.midenix.meila.widget.easing.sine.SineEaseIn;
import com.midenix.meila.widget.easing.sine.SineEaseInOut;
import com.midenix.meila.widget.easing.sine.SineEaseOut;

/**
 * The easing curves by name; create builds one for a duration (and the curve's extra
 * parameters, if any).
 */
public enum EasingType {
    /**
     * Inside these bodies the constant names match the imported classes, but after new a name
     * resolves as a type, so each call builds the imported class and not the enum constant.
     */
    Linear {
        SlideAnimator create(float during, float[] args) { return new LinearEase(during); }
    },
    QuadEaseIn {
        SlideAnimator create(float during, float[] args) { return new QuadEaseIn(during); }
    },
    QuadEaseOut {
        SlideAnimator create(float during, float[] args) { return new QuadEaseOut(during); }
    },
    QuadEaseInOut {
        SlideAnimator create(float during, float[] args) { return new QuadEaseInOut(during); }
    },
    QuartEaseIn {
        SlideAnimator create(float during, float[] args) { return new QuartEaseIn(during); }
    },
    QuartEaseOut {
        SlideAnimator create(float during, float[] args) { return new QuartEaseOut(during); }
    },
    QuartEaseInOut {
        SlideAnimator create(float during, float[] args) { return new QuartEaseInOut(during); }
    },
    SineEaseIn {
        SlideAnimator create(float during, float[] args) { return new SineEaseIn(during); }
    },
    SineEaseOut {
        SlideAnimator create(float during, float[] args) { return new SineEaseOut(during); }
    },
    SineEaseInOut {
        SlideAnimator create(float during, float[] args) { return new SineEaseInOut(during); }
    },
    /**
     * The Expo constants build the Exponential classes; the enum names are shorter than the class
     * names.
     */
    ExpoEaseIn {
        SlideAnimator create(float during, float[] args) { return new ExponentialEaseIn(during); }
    },
    ExpoEaseOut {
        SlideAnimator create(float during, float[] args) { return new ExponentialEaseOut(during); }
    },
    ExpoEaseInOut {
        SlideAnimator create(float during, float[] args) { return new ExponentialEaseInOut(during); }
    },
    ElasticEaseIn {
        SlideAnimator create(float during, float[] args) { return new ElasticEaseIn(during); }
    },
    ElasticEaseOut {
        SlideAnimator create(float during, float[] args) { return new ElasticEaseOut(during); }
    },
    /** Extra parameter: the overshoot (1.70158 if none is given). */
    BackEaseOut {
        SlideAnimator create(float during, float[] args) {
            // Only the first element counts: glide(BackEaseOut, 300f, animator, listener) gives an
            // overshoot of 1.70158, adding 2.5f gives 2.5, and any further values are dropped.
            return new BackEaseOut(during, args.length > 0 ? args[0] : 1.70158f);
        }
    };

    /**
     * Package-private, so curves are built only from this package, as Tweener does; every new
     * constant must implement it.
     */
    abstract SlideAnimator create(float during, float[] args);
}
