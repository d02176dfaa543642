/*
 * Turns server times in seconds and day or time-of-day text into Date and Calendar values, and
 * formats them for display. The formatting methods go through format, which builds a new formatter
 * on each call. Relative times come from getHuatiTimeString. It works in elapsed seconds first,
 * then in calendar days through daysFromToday and getDistance, which first reduce both sides to
 * midnight. Parsing methods return null, not an exception, for text that is not a valid day or
 * time.
 */
package com.midenix.meila.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The dates and times that screens show. Times from the server are unix times in seconds; days
 * that the server keeps as text are "yyyy-MM-dd", times of day "HH:mm".
 */
public class DateUtils
{
    private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

    private static String format(String pattern, Date date)
    {
        // A new SimpleDateFormat on each call, so no formatter instance is shared between threads;
        // it formats in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String format(String pattern, long seconds)
    {
        return format(pattern, new Date(seconds * 1000L));
    }

    /** How long ago a topic, comment or feed was written, in the form lists show it. */
    public static String getHuatiTimeString(long seconds)
    {
        // A time in the future gives a negative diff, so it falls into the first branch.
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 60)
        {
            return "刚刚";
        }
        if (diff < 3600)
        {
            // Integer division: 150 seconds ago shows as 2 minutes.
            return diff / 60 + "分钟前";
        }
        // Reached only at an hour or more ago; a time still today shows whole hours, so 7300
        // seconds gives 2.
        if (isToday(seconds))
        {
            return diff / 3600 + "小时前";
        }
        if (isYesterday(seconds))
        {
            return "昨天 " + format("HH:mm", seconds);
        }
        // Older than yesterday: the year is left out only for times within the current calendar
        // year.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000L);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
        {
            return format("MM-dd", seconds);
        }
        return format("yyyy-MM-dd", seconds);
    }

    public static boolean isToday(long seconds)
    {
        return daysFromToday(seconds) == 0;
    }

    public static boolean isYesterday(long seconds)
    {
        return daysFromToday(seconds) == -1;
    }

    /** Whole calendar days from today to the given time: 0 today, -1 yesterday. */
    private static int daysFromToday(long seconds)
    {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000L);
        // The past time is passed first and now second, so earlier days come out negative, as
        // daysFromToday's callers expect.
        return getDistance(then, Calendar.getInstance());
    }

    /** Calendar days from the second day to the first: positive when the first comes later. */
    public static int getDistance(Calendar first, Calendar second)
    {
        Calendar a = startOfDay(first);
        Calendar b = startOfDay(second);
        long days = 0;
        // walk by days so that daylight saving changes don't cut a day short
        if (a.before(b))
        {
            // Each step moves a one day on until it reaches b, counting down; a Monday against the
            // Wednesday after it gives -2.
            while (a.before(b))
            {
                a.add(Calendar.DAY_OF_MONTH, 1);
                days--;
            }
        }
        else
        {
            // Also taken when both are the same day, where the loop never runs and 0 is returned.
            while (b.before(a))
            {
                b.add(Calendar.DAY_OF_MONTH, 1);
                days++;
            }
        }
        return (int) days;
    }

    private static Calendar startOfDay(Calendar calendar)
    {
        // Keeps the input's own time zone; clear() zeroes every field, so the copy is midnight of
        // the same year, month and day.
        Calendar day = Calendar.getInstance(calendar.getTimeZone());
        day.clear();
        day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    public static Date parseDate(long seconds)
    {
        return new Date(seconds * 1000L);
    }

    /** A "yyyy-MM-dd" day, or null when it isn't one (such as "2015-02-30"). */
    public static Date parseDate(String day)
    {
        if (day == null)
        {
            return null;
        }
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Strict parsing refuses out-of-range fields instead of rolling them over into the
            // next month.
            format.setLenient(false);
            // Leading and trailing spaces are allowed. DateFormat.parse reads from the start and
            // ignores any text after a complete day.
            return format.parse(day.trim());
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public static Calendar parseCalendar(String day)
    {
        Date date = parseDate(day);
        if (date == null)
        {
            return null;
        }
        // The parsed day at midnight in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** An "HH:mm" time of day, today, or null when it isn't one. */
    public static Calendar parseHourMinCalendar(String time)
    {
        if (time == null)
        {
            return null;
        }
        // Only the first two parts are read, so "08:30:15" gives 08:30, with the seconds set to
        // zero below.
        String[] parts = time.trim().split(":");
        if (parts.length < 2)
        {
            return null;
        }
        try
        {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            // The bounds refuse "24:00" and "12:60".
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59)
            {
                return null;
            }
            // The calendar keeps today's date; only the hour, minute and second are replaced.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            return calendar;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /** "yyyy-MM-dd" split into year, month (1-12) and day; null when it isn't such a day. */
    public static Integer[] getDateList(String day)
    {
        if (day == null)
        {
            return null;
        }
        String[] parts = day.trim().split("-");
        if (parts.length != 3)
        {
            return null;
        }
        Integer[] list = new Integer[3];
        try
        {
            // Only the count of parts and that each is a number are checked, so "2015-13-40" gives
            // {2015, 13, 40}. An empty part such as in "2015--05" makes valueOf throw, which
            // returns null.
            for (int i = 0; i < 3; i++)
            {
                list[i] = Integer.valueOf(parts[i].trim());
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        return list;
    }

    public static String getDay(Calendar calendar)
    {
        return format("yyyy-MM-dd", calendar.getTime());
    }

    public static String getDay(Date date)
    {
        // A null date gives null instead of formatting.
        return date == null ? null : format("yyyy-MM-dd", date);
    }

    public static String getDayKindTwo(Calendar calendar)
    {
        return format("yyyy年M月d日", calendar.getTime());
    }

    public static String getHourMinuteKindTwo(Calendar calendar)
    {
        return format("HH:mm", calendar.getTime());
    }

    public static String getJustHourMinute(Date date)
    {
        return format("HH:mm", date);
    }

    public static String getTime(long seconds)
    {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    public static String getTimeForOrder(long seconds)
    {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    public static String getSimple(long seconds)
    {
        return format("yyyy-MM-dd", seconds);
    }

    public static String getSimpleDate(long seconds)
    {
        return format("yyyy.MM.dd", seconds);
    }

    public static String getYearMonthDate(long seconds)
    {
        return format("yyyy年MM月dd日", seconds);
    }

    public static String getChTime(long seconds)
    {
        return format("MM月dd日 HH:mm", seconds);
    }

    public static String getMonthDay(long seconds)
    {
        return format("MM-dd", seconds);
    }

    /** The day of the month, unpadded: "7". */
    public static String getDayOfMonth(long seconds)
    {
        return format("d", seconds);
    }

    public static String getWeek(long seconds)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one always lands
        // inside the seven-entry table.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getYearMonth(long seconds)
    {
        return format("yyyy年M月", seconds);
    }

    public static String getYearMonthOne(long seconds)
    {
        return format("yyyy.MM", seconds);
    }
}
