package com.midenix.meila.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TimeUtilsTest {
    @Test
    public void splitsSecondsIntoDaysHoursMinutesSeconds() {
        long seconds = ((2 * 24 + 3) * 60 + 4) * 60 + 5;
        assertArrayEquals(new int[] {2, 3, 4, 5}, TimeUtils.getTimeArray(seconds));
    }
}
