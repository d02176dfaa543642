/*
 * Checks DateUtils' relative and absolute formatting against the real clock and the default time
 * zone, using times in Unix seconds. Cases whose expected text shifts with the current time are
 * guarded or chosen at run time.
 */
package com.midenix.meila.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {
    private static long seconds(Calendar c) {
        return c.getTimeInMillis() / 1000L;
    }

    /**
     * Takes a 1-based month; clear() zeroes the seconds and milliseconds, so results never depend
     * on the current instant.
     */
    private static Calendar day(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c;
    }

    @Test
    public void huatiTimeGoesFromJustNowToTheFullDate() {
        long now = System.currentTimeMillis() / 1000L;
        assertEquals("刚刚", DateUtils.getHuatiTimeString(now - 30));
        // Two minutes in the future also reads as just now.
        assertEquals("刚刚", DateUtils.getHuatiTimeString(now + 120));
        assertEquals("5分钟前", DateUtils.getHuatiTimeString(now - 300));
        long twoHoursAgo = now - 2 * 3600;
        // Two hours ago falls on yesterday just after midnight, so the expected text depends on
        // isToday.
        assertEquals(DateUtils.isToday(twoHoursAgo) ? "2小时前" : "昨天 " + DateUtils.getJustHourMinute(DateUtils.parseDate(twoHoursAgo)),
                DateUtils.getHuatiTimeString(twoHoursAgo));

        Calendar yesterdayNoon = Calendar.getInstance();
        yesterdayNoon.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayNoon.set(Calendar.HOUR_OF_DAY, 12);
        yesterdayNoon.set(Calendar.MINUTE, 0);
        assertTrue(DateUtils.isYesterday(seconds(yesterdayNoon)));
        assertEquals("昨天 12:00", DateUtils.getHuatiTimeString(seconds(yesterdayNoon)));

        Calendar newYear = day(Calendar.getInstance().get(Calendar.YEAR), 1, 1, 12, 0);
        // Only when New Year's Day is more than one day back; in early January it would read as
        // today or yesterday.
        if (DateUtils.getDistance(Calendar.getInstance(), newYear) > 1) {
            assertEquals("01-01", DateUtils.getHuatiTimeString(seconds(newYear)));
        }
        assertEquals("2000-01-01", DateUtils.getHuatiTimeString(seconds(day(2000, 1, 1, 12, 0))));
    }

    @Test
    public void distanceCountsCalendarDays() {
        // 23:50 on Feb 27 to 00:05 on Mar 1 is about 24 hours apart, yet it spans 3 calendar days
        // in leap-year 2024 (27, 28, 29, 1).
        assertEquals(3, DateUtils.getDistance(day(2024, 3, 1, 0, 5), day(2024, 2, 27, 23, 50)));
        assertEquals(-3, DateUtils.getDistance(day(2024, 2, 27, 23, 50), day(2024, 3, 1, 0, 5)));
        assertEquals(0, DateUtils.getDistance(day(2024, 3, 1, 0, 0), day(2024, 3, 1, 23, 59)));
    }

    @Test
    public void serverDaysAndTimesParseOrGiveNull() {
        assertEquals("2015-03-08", DateUtils.getDay(DateUtils.parseDate("2015-03-08")));
        // An impossible date gives null rather than rolling over into March.
        assertNull(DateUtils.parseDate("2015-02-30"));
        assertNull(DateUtils.parseCalendar("soon"));
        // Single-digit months and days parse, but a string without a day gives null.
        assertArrayEquals(new Integer[] {1995, 3, 8}, DateUtils.getDateList("1995-3-8"));
        assertNull(DateUtils.getDateList("1995-03"));

        Calendar warn = DateUtils.parseHourMinCalendar("07:30");
        assertEquals(7, warn.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, warn.get(Calendar.MINUTE));
        assertEquals("07:30", DateUtils.getHourMinuteKindTwo(warn));
        // An hour past 23 gives null.
        assertNull(DateUtils.parseHourMinCalendar("25:00"));
    }
}
