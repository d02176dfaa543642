/*
 * Checks that a reversed ViewHelper run reports values that fall from near one down to zero. The
 * listener records each value, and idling the main looper for 500 ms plays the frames, so the test
 * expects the run to be done by then.
 */
package com.midenix.meila.widget.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The value animation from 0 to 1, told to its listener frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHelperTest {

    @Test
    public void aReversedRunGoesFromOneToZero() {
        final List<Float> values = new ArrayList<Float>();
        ViewHelper helper = new ViewHelper();
        helper.setListener(new AnimationBase.AnimationListener() {
            public void on(float time, float value, int id) {
                values.add(value);
            }

            public void onStart(int id) {
            }

            public void onEnd(int id) {
            }
        });
        // The true argument asks for the reversed direction; start must report that the run began.
        assertTrue(helper.start(true));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The first frame comes just after the start, so it is near one but not exactly one.
        assertTrue(values.get(0) > 0.9f);
        assertEquals(0f, values.get(values.size() - 1), 0.001f);
    }
}
