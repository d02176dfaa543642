package com.midenix.meila.util;

public class TimeUtils {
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
