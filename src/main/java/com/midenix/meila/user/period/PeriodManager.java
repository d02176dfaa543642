package com.midenix.meila.user.period;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.bean.ClickDayStatus;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.PeriodDataModel;
import com.midenix.meila.bean.PeriodDay;
import com.midenix.meila.bean.PeriodInfo;
import com.midenix.meila.bean.User;
import com.midenix.meila.bean.UserPeriodInfo;
import com.midenix.meila.user.period.Calendar.MonthCalendarHelper;
import com.midenix.meila.util.DateUtils;
import com.midenix.meila.util.PrefUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The user's period settings (kept per user) and the day statuses of the calendar, worked out
 * from the recorded periods: 0 in a period, 1 a forecast period, 2 a safe day, 3 the fertile days
 * around ovulation, 4 the ovulation day, -1 nothing known.
 */
public class PeriodManager {

    /** The recorded periods, newest first; null until loaded (reGetData). */
    public static List<PeriodDataModel> periodDataList;

    /**
     * The key ends with the local user's slug, so each user on the device keeps separate settings.
     */
    private static String infoKey() {
        return "period info" + User.getLocalUserSlug();
    }

    /**
     * Returns null when nothing is saved for this user, or when the saved text does not parse as
     * PeriodInfo.
     */
    public static PeriodInfo getUserInfo() {
        String json = PrefUtil.load(infoKey());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, PeriodInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the settings. hasRecords false is the first setup: the last period given there becomes
     * the diary's first record.
     */
    public static void saveUserinfo(PeriodInfo info, boolean hasRecords) {
        if (info == null) {
            return;
        }
        PrefUtil.save(infoKey(), JSON.toJSONString(info));
        Date start = DateUtils.parseDate(info.last_period);
        // A record is seeded only on first setup, only when the last period parses and lasts at
        // least one day, and only while the diary is still empty.
        if (!hasRecords && start != null && info.period_days > 0) {
            List<PeriodDataModel> records = PeriodDataHelper.getAllPeriodData();
            if (records == null || records.isEmpty()) {
                PeriodDataModel model = new PeriodDataModel();
                model.setStartDay(start);
                // The start day counts as the first day, so the end is period_days - 1 after it: 5
                // days from the 1st end on the 5th.
                model.setEndDays(PeriodDataHelper.getOtherDay(start, info.period_days - 1));
                PeriodDataHelper.saveData(model);
            }
        }
        // Dropping the cache makes the next getPeriodDay reload the records, including one just
        // seeded.
        periodDataList = null;
    }

    public static UserPeriodInfo getUserPeriodInfo() {
        PeriodInfo info = getUserInfo();
        if (info == null) {
            return null;
        }
        UserPeriodInfo userInfo = new UserPeriodInfo();
        Date start = DateUtils.parseDate(info.last_period);
        // 0 stands for a missing or unparseable last period.
        userInfo.startData = start == null ? 0 : start.getTime();
        userInfo.lastDays = info.period_days;
        userInfo.circle = info.cycle_days;
        userInfo.id = info.id;
        userInfo.is_period_warning = info.is_period_warning;
        userInfo.period_warning_time = info.period_warning_time;
        userInfo.is_ovulation_warning = info.is_ovulation_warning;
        userInfo.ovulation_warning_time = info.ovulation_warning_time;
        return userInfo;
    }

    /** Reloads the recorded periods and tells the home page to show today's status again. */
    public static void reGetData() {
        periodDataList = PeriodDataHelper.getAllPeriodData();
        PeriodDataHelper.toldPeriodHomeUpdate();
    }

    public static Date getCurrentDay() {
        return new Date(MeilaConst.currentTimeSec() * 1000L);
    }

    /** month from 1 to 12 */
    public static Date getDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the time of day, so every date made here is midnight and dates compare by
        // whole days.
        cal.clear();
        // Calendar months count from 0.
        cal.set(year, month - 1, day);
        return cal.getTime();
    }

    /** Calendar days from first to second: positive when second comes later. */
    public static int getDistance(Date first, Date second) {
        // rounded, so that a daylight saving hour between the two days does not cut one short
        return (int) Math.round((startOfDay(second) - startOfDay(first)) / (24 * 60 * 60 * 1000.0));
    }

    /** 1 when first is a later day than second, 0 the same day, -1 an earlier one. */
    public static int dateEquals(Date first, Date second) {
        // The arguments are swapped, so the distance is positive when first comes later.
        int distance = getDistance(second, first);
        return distance > 0 ? 1 : (distance < 0 ? -1 : 0);
    }

    private static long startOfDay(Date date) {
        Calendar cal = toCalendar(date);
        // Rebuilding the date from its year, month and day drops the time of day, in the default
        // time zone.
        return getDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)).getTime();
    }

    private static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /** The week rows that the month takes in the calendar. */
    public static int linesOfThisMonth(int year, int month) {
        MonthCalendarHelper helper = new MonthCalendarHelper();
        int days = helper.getDaysOfMonth(helper.isLeapYear(year), month);
        // Leading cells plus the month's days are rounded up to whole weeks. If getWeekdayOfMonth
        // gives 5 for a 31-day month, that is (5 + 31 + 6) / 7 = 6 rows.
        return (helper.getWeekdayOfMonth(year, month) + days + 6) / 7;
    }

    public static ClickDayStatus getTodayImfo() {
        Calendar today = toCalendar(getCurrentDay());
        // getPeriodDay does not read cellCount, so 0 is passed. Day 1 sits at index 0, hence the -
        // 1.
        PeriodDay periodDay = new PeriodManager().getPeriodDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, 0)
                .get(today.get(Calendar.DAY_OF_MONTH) - 1);
        ClickDayStatus status = new ClickDayStatus();
        status.day = getDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        status.isToday = true;
        status.status = periodDay.status;
        status.lastData = periodDay.lastData;
        status.nextData = periodDay.nextData;
        // isOn marks a day inside a recorded period (status 0).
        status.isOn = periodDay.status == 0;
        return status;
    }

    public boolean isToday(int year, int month, int day) {
        return dateEquals(getDate(year, month, day), getCurrentDay()) == 0;
    }

    /** The status of each day of the month, the first day at index 0. */
    public List<PeriodDay> getPeriodDay(int year, int month, int cellCount) {
        // The records are loaded lazily and stay cached until saveUserinfo clears them or
        // reGetData reloads them.
        if (periodDataList == null) {
            periodDataList = PeriodDataHelper.getAllPeriodData();
        }
        // With no records, lastData stays null and every day gets -1.
        List<PeriodDataModel> records = periodDataList == null ? new ArrayList<PeriodDataModel>() : periodDataList;
        UserPeriodInfo info = getUserPeriodInfo();
        MonthCalendarHelper helper = new MonthCalendarHelper();
        int days = helper.getDaysOfMonth(helper.isLeapYear(year), month);
        List<PeriodDay> result = new ArrayList<PeriodDay>();
        for (int i = 1; i <= days; i++) {
            Date date = getDate(year, month, i);
            PeriodDay periodDay = new PeriodDay();
            periodDay.day = i;
            // records are newest first: the last one found starting after the day is the next
            for (PeriodDataModel record : records) {
                if (dateEquals(record.getStartDay(), date) <= 0) {
                    periodDay.lastData = record;
                    break;
                }
                periodDay.nextData = record;
            }
            periodDay.status = getStatus(date, periodDay.lastData, periodDay.nextData, info);
            result.add(periodDay);
        }
        return result;
    }

    private static int getStatus(Date date, PeriodDataModel last, PeriodDataModel next, UserPeriodInfo info) {
        // With no period recorded on or before the day, nothing is known about it.
        if (last == null) {
            return -1;
        }
        // The recorded end day is inclusive.
        if (dateEquals(date, last.getEndDays()) <= 0) {
            return 0;
        }
        // Forecasts need a positive cycle length, and this check also keeps the division below
        // from dividing by zero.
        if (info == null || info.circle <= 0) {
            return -1;
        }
        Date nextStart;
        if (next != null) {
            nextStart = next.getStartDay();
        } else {
            // Counts whole cycles since the last recorded start. With a 28-day cycle, the 60th day
            // after the start is in cycle 2, which starts on day 56.
            int cycles = getDistance(last.getStartDay(), date) / info.circle;
            Date cycleStart = PeriodDataHelper.getOtherDay(last.getStartDay(), cycles * info.circle);
            // Cycle 0 is the recorded period itself, handled above. Each later cycle forecasts
            // lastDays period days from its start.
            if (cycles > 0 && getDistance(cycleStart, date) < info.lastDays) {
                return 1;
            }
            nextStart = PeriodDataHelper.getOtherDay(cycleStart, info.circle);
        }
        // ovulation comes 14 days before the next period; the fertile days run from 5 before to 4 after
        int fromOvulation = getDistance(PeriodDataHelper.getOtherDay(nextStart, -14), date);
        if (fromOvulation == 0) {
            return 4;
        }
        // Days from 5 before to 4 after ovulation are fertile, ovulation itself excepted; every
        // other day is safe.
        return fromOvulation >= -5 && fromOvulation <= 4 ? 3 : 2;
    }
}
