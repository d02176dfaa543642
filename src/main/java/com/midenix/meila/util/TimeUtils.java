package com.midenix.meila.util;

import java.util.Calendar;

public class TimeUtils {
    /** The unix time (seconds) at which the local day holding the given time began. */
    public static long getTodayFirstSecond(long seconds) {
        Calendar day = Calendar.getInstance();
        // Midnight is found in the device's default time zone.
        day.setTimeInMillis(seconds * 1000L);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000L;
    }


    /**
     * Splits a seconds duration into {days, hours, minutes, seconds}. For example, 90061 gives {1,
     * 1, 1, 1}. Negative input gives negative parts.
     */
    public static int[] getTimeArray(long timelongs) {
        int[] timeArray = new int[4];
        for (int i = 3; i >= 2; i--) {
            timeArray[i] = (int) (timelongs % 60);
            timelongs /= 60;
        }
        timeArray[1] = (int) (timelongs % 24);
        timeArray[0] = (int) (timelongs / 24);
        return timeArray;
    }
}
