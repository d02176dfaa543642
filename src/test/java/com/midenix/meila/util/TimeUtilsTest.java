/*
 * Checks that TimeUtils splits durations and finds the local start of a day.
 */
package com.midenix.meila.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilsTest {
    @Test
    public void splitsSecondsIntoDaysHoursMinutesSeconds() {
        // (2·24+3) hours, 4 minutes and 5 seconds come to 183845 seconds.
        long seconds = ((2 * 24 + 3) * 60 + 4) * 60 + 5;
        assertArrayEquals(new int[] {2, 3, 4, 5}, TimeUtils.getTimeArray(seconds));
    }

    @Test
    public void dayStartsAtLocalMidnight() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 1);
        long midnight = c.getTimeInMillis() / 1000L;
        // 15:20:07 on the same day maps back to midnight, and midnight maps to itself.
        assertEquals(midnight, TimeUtils.getTodayFirstSecond(midnight + 15 * 3600 + 20 * 60 + 7));
        assertEquals(midnight, TimeUtils.getTodayFirstSecond(midnight));
    }
}
