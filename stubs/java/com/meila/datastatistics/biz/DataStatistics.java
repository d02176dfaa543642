/*
 * Stand-in for the maker's statistics SDK (com.meila.datastatistics): not the real SDK.
 * It keeps the app's settings and the events that StatFunctions records in memory, the newest
 * maxRecords of them; it uploads nothing.
 */
package com.meila.datastatistics.biz;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataStatistics {

    /** One recorded event: its name, its values and its time in seconds (server time). */
    public static final class Event {
        public final String name;
        public final List<Object> values;
        public final long timeSec;

        Event(String name, Object[] values, long timeSec) {
            this.name = name;
            this.values = Arrays.asList(values);
            this.timeSec = timeSec;
        }
    }

    static String uniqueId = "";
    static long serverTimeDelta;
    static int maxRecords = 500;
    static boolean started;
    private static final List<Event> events = new ArrayList<Event>();

    public static void setVersionConstent(Context context, String host, String uniqueId, String versionName,
            String versionCode, String packageName) {
        DataStatistics.uniqueId = uniqueId == null ? "" : uniqueId;
    }

    public static void setParameters(long sessionInterval, long uploadInterval, long expireInterval, int maxRecords) {
        DataStatistics.maxRecords = maxRecords;
    }

    public static void checkServerTime(long delta) {
        serverTimeDelta = delta;
    }

    public static void dataStatisticStart() {
        started = true;
        record("session_start");
    }

    public static void dataStatisticEnd() {
        record("session_end");
        started = false;
    }

    static synchronized void record(String name, Object... values) {
        events.add(new Event(name, values, System.currentTimeMillis() / 1000 + serverTimeDelta));
        while (events.size() > Math.max(maxRecords, 1)) {
            events.remove(0);
        }
    }

    /** The client id handed to setVersionConstent (DataStaMeilaConfig reads it). */
    public static String getUniqueId() {
        return uniqueId;
    }

    /** The events recorded so far, oldest first. */
    public static synchronized List<Event> getEvents() {
        return new ArrayList<Event>(events);
    }
}
