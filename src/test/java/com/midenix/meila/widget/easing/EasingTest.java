/*
 * Checks the curves that EasingType creates. calculate maps a time, start, change and duration to
 * a value. evaluate turns a fraction of the duration plus a start and end into one eased value,
 * and reports that value to each SlideListener. The tests pin every curve's ends, the reported
 * frame, and how curve shape and the back parameter move a value.
 */
package com.midenix.meila.widget.easing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The easing curves the animations run along, and the frames they report.
 */
public class EasingTest {

    @Test
    public void everyCurveStartsAtItsStartAndEndsAtItsEnd() {
        for (EasingType type : EasingType.values()) {
            SlideAnimator curve = type.create(300f, new float[0]);
            // With start 10 and change 90, time 0 must give 10, and time 300 (the full duration)
            // must give 10 + 90 = 100.
            assertEquals(type.name(), 10f, curve.calculate(0f, 10f, 90f, 300f), 0.001f);
            assertEquals(type.name(), 100f, curve.calculate(300f, 10f, 90f, 300f), 0.001f);
        }
    }

    @Test
    public void eachFrameIsEasedAndReportedWithItsTime() {
        final List<float[]> frames = new ArrayList<float[]>();
        SlideAnimator linear = EasingType.Linear.create(200f, new float[0]);
        linear.addSlideListener(new SlideAnimator.SlideListener() {
            public void on(float time, float value, float start, float end, float duration) {
                frames.add(new float[] {time, value, start, end, duration});
            }
        });
        // Linear at fraction 0.25 from -50 to 50 gives -50 + 0.25 × 100 = -25.
        assertEquals(-25f, linear.evaluate(0.25f, -50f, 50f).floatValue(), 0.001f);
        assertEquals(1, frames.size());
        // Fraction 0.25 of the 200 duration is reported as time 50.
        assertEquals(50f, frames.get(0)[0], 0.001f);
        assertEquals(-25f, frames.get(0)[1], 0.001f);
        assertEquals(200f, frames.get(0)[4], 0.001f);

        // An ease-in lags behind the straight line, an ease-out is ahead of it.
        assertTrue(EasingType.QuadEaseIn.create(200f, new float[0]).evaluate(0.5f, 0f, 100f).floatValue() < 50f);
        assertTrue(EasingType.ExpoEaseOut.create(200f, new float[0]).evaluate(0.5f, 0f, 100f).floatValue() > 50f);
    }

    @Test
    public void backEaseOutOvershootsByItsParameter() {
        float small = EasingType.BackEaseOut.create(100f, new float[] {1f}).calculate(80f, 0f, 100f, 100f);
        float large = EasingType.BackEaseOut.create(100f, new float[] {2.70158f}).calculate(80f, 0f, 100f, 100f);
        assertTrue(small > 100f);
        assertTrue(large > small);
    }
}
