/*
 * Shows a three-wheel date picker for year, month and day, opened with an initial date in the
 * intent and closed with the chosen date as its result. onCreate clamps the incoming date into
 * each adapter's range, after which selectedYear, selectedMonth and selectedDay hold the current
 * choice. Year and month changes call updateDays to resize the day wheel, and the day wheel's
 * listener refreshes selectedDay. DateActivityClickListener reads those fields when the confirm
 * button is pressed, and both the back key and cancel report RESULT_CANCELED.
 */
package com.midenix.meila.user.period.fitinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.midenix.meila.R;
import com.midenix.meila.bean.PeriodFitInfo;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.util.ToastUtil;

import kankan.wheel.widget.WheelAdapter;
import kankan.wheel.widget.WheelViewWithBackGround;

public class WheelViewDateActivity extends BaseActivityGroup {

    /**
     * Package-visible because updateDays and the listener classes read the wheels' current items.
     */
    WheelViewWithBackGround dayWheel = null;
    WheelViewWithBackGround monthWheel = null;
    WheelViewWithBackGround yearWheel = null;

    /** Day of month, each element indicates day count of month*/
    private static final int[] DAYS_IN_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    @Override
    public boolean back() {
        // isFromPush and jumpToMainActivity are inherited. The flag is cleared first, so a later
        // back call skips the jump.
        if (isFromPush) {
            isFromPush = false;
            jumpToMainActivity();
        }
        ToastUtil.hideSoftInput(currentActivity);
        finish();
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The system back key reports cancellation explicitly before closing, matching the cancel
        // button.
        setResult(RESULT_CANCELED);
        back();
    }

    /**
     * Expects a full year, a month from 1 to 12 and a day from 1 to 31. The adapters clamp values
     * outside these ranges rather than rejecting them.
     */
    public static Intent getStartActIntent(Activity activity, int year, int month, int day) {
        Intent intent = new Intent(activity, WheelViewDateActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wheel_date);

        Intent dateIntent = getIntent();
        // Missing extras read as 0, which the adapters clamp to the first item: 1940, January and
        // day 1.
        if (null != dateIntent) {
            selectedYear = dateIntent.getIntExtra("year", 0);
            selectedMonth = dateIntent.getIntExtra("month", 0);
            selectedDay = dateIntent.getIntExtra("day", 0);
        }

        yearWheel = (WheelViewWithBackGround) findViewById(R.id.wheel_year);
        monthWheel = (WheelViewWithBackGround) findViewById(R.id.wheel_month);
        dayWheel = (WheelViewWithBackGround) findViewById(R.id.wheel_date);

        yearWheel.setTextColor(0xFF888888);
        yearWheel.setSelectedColor(0xFFFF7DA8);
        yearWheel.setBackground(0x00FFFFFF);

        monthWheel.setTextColor(0xFF888888);
        monthWheel.setSelectedColor(0xFFFF7DA8);
        monthWheel.setBackground(0x00FFFFFF);

        dayWheel.setTextColor(0xFF888888);
        dayWheel.setSelectedColor(0xFFFF7DA8);
        dayWheel.setBackground(0x00FFFFFF);

        yearWheel.setVisibleItems(5);
        monthWheel.setVisibleItems(5);
        dayWheel.setVisibleItems(5);

        yearAdapter = new YearWheelAdapter();
        // setYear clamps into 1940 to 2039, e.g. 2050 becomes position 99. selectedYear is then
        // read back so it matches what the wheel shows.
        yearAdapter.setYear(selectedYear);
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearAdapter.getDefaultPos());
        selectedYear = yearAdapter.getYear(yearAdapter.getDefaultPos());

        monthAdapter = new MonthWheelAdapter();
        monthAdapter.setDefaultMonth(selectedMonth);
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthAdapter.getDefaultPos());
        // Adding one converts the 0-based position to a month, so a passed 13 clamps to position
        // 11 and becomes 12.
        selectedMonth = monthAdapter.getDefaultPos() + 1;


        // The day adapter is sized for the selected month and year before the day is clamped, so
        // a 31st passed in keeps its value and February shows only its real days.
        dayAdapter = new DayWheelAdapter();
        dayAdapter.setDayCount(daysInMonth(selectedYear, selectedMonth));
        dayAdapter.setDefaultDay(selectedDay);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayAdapter.getDefaultPos());
        // Re-reading from the clamped position keeps selectedDay within the month, e.g. 31 with
        // April gives position 29 and day 30.
        selectedDay = dayAdapter.getDefaultPos() + 1;

        yearWheel.addChangingListener(new YearChangeListener(this));
        monthWheel.addChangingListener(new MonthChangeListener(this));
        dayWheel.addChangingListener(new DayChangeListener(this));

        referButton = (Button) findViewById(R.id.refer_btn);
        referButton.setOnClickListener(clickListener);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * This field initializer runs before onCreate, so the listener exists when the buttons are
     * wired up.
     */
    View.OnClickListener clickListener = new DateActivityClickListener(this);
    Button referButton;
    Button cancelButton;

    YearWheelAdapter yearAdapter;
    MonthWheelAdapter monthAdapter;
    DayWheelAdapter dayAdapter;
    PeriodFitInfo periodFitInfo = new PeriodFitInfo();

    /**
     * The current choice: a full year, a month from 1 to 12 and a day from 1 to the month's
     * length; DateActivityClickListener returns these as the result.
     */
    int selectedYear, selectedMonth, selectedDay;

    /**
     * Updates days count depending on month and year selected.
     * Will take in account February at leap and non-leap years.
     */
    final void updateDays() {

        // All three fields are re-read from the wheels, so they reflect whichever wheel moved.
        selectedYear = yearAdapter.getYear(yearWheel.getCurrentItem());
        selectedMonth = monthWheel.getCurrentItem() + 1;
        selectedDay = dayWheel.getCurrentItem() + 1;

        // An out-of-range month index falls back to 30 days instead of indexing past
        // DAYS_IN_MONTH.
        int maxDays = monthWheel.getCurrentItem() >= 0 && monthWheel.getCurrentItem() < DAYS_IN_MONTH.length ?
                daysInMonth(selectedYear, selectedMonth) : 30;
        dayAdapter.setDayCount(maxDays);
        // Example: day 31 in March, then February 2023. maxDays is 28 and index 30 is not below
        // 28, so selectedDay becomes 28 and the wheel moves to index 27.
        if (selectedDay - 1 >= dayAdapter.getItemsCount()) {
            selectedDay = dayAdapter.getItemsCount();
            dayWheel.setCurrentItem(selectedDay - 1);
        }
        // The adapter is set again after its count changes, so the wheel is handed the resized day
        // list.
        dayWheel.setAdapter(dayAdapter);
    }

    /**
     * Number of days in the given month (1-12). Only February depends on the year. For example,
     * 2000 gives 29, 1900 gives 28, 2024 gives 29 and 2023 gives 28.
     */
    private int daysInMonth(int year, int month) {
        // month must be from 1 to 12; 0 or 13 would index outside DAYS_IN_MONTH.
        return 2 == month ? (isLeapYear(year) ? 29 : 28) : DAYS_IN_MONTH[month - 1];
    }

    private boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400.
        return ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * Year wheel adapter.
     */
    class YearWheelAdapter implements WheelAdapter {

        /** First year shown */
        private final int baseYear = 1940;
        /** Number of years shown */
        private final int yearCount = 100;

        /**
         * Position 60 is 1940 + 60 = 2000 until setYear overrides it.
         */
        private int defaultPos = 60;

        /**
         * Clamps the stored position into 0 to 99 and saves the clamped value, so later calls
         * return it too.
         */
        public int getDefaultPos() {
            if (defaultPos < 0)
                defaultPos = 0;
            else if (defaultPos >= getItemsCount())
                defaultPos = getItemsCount() - 1;
            return defaultPos;
        }

        public int getYear(int pos) {
            return baseYear + pos;
        }

        public void setYear(int year) {
            // Offset from 1940, e.g. 2024 gives 84; years outside 1940 to 2039 pin to the nearest
            // end.
            int _pos = year - baseYear;
            if (_pos < 0) {
                _pos = 0;
            } else if (_pos >= 100) {
                _pos = 100 - 1;
            }
            defaultPos = _pos;
        }

        @Override
        public int getItemsCount() {
            return yearCount;
        }

        @Override
        public String getItem(int index) {
            // The label is the year followed by the year character, e.g. "2000年"; out-of-range
            // indices give null.
            return index >= 0 && index < getItemsCount() ?
                    getYear(index) + "年" : null;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }

    /**
     * Month wheel adapter.
     */
    class MonthWheelAdapter implements WheelAdapter {

        private int defaultPos = 6;

        public int getDefaultPos() {
            if (defaultPos < 0)
                defaultPos = 0;
            else if (defaultPos >= getItemsCount())
                defaultPos = getItemsCount() - 1;
            return defaultPos;
        }

        /**
         * Takes a month from 1 to 12; 0 or less pins to January and anything above 12 to December.
         */
        public void setDefaultMonth(int month) {
            if (month < 1) {
                defaultPos = 0;
            } else if (month > getItemsCount()) {
                defaultPos = getItemsCount() - 1;
            } else {
                defaultPos = month - 1;
            }
        }

        @Override
        public int getItemsCount() {
            return 12;
        }

        @Override
        public String getItem(int index) {
            // Months are zero-padded to two digits, e.g. index 2 gives "03月".
            return index >= 0 && index < getItemsCount() ?
                    index + 1 < 10 ? "0" + (index + 1) + "月" : (index + 1) + "月" : null;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }

    /**
     * Day wheel adapter.
     */
    class DayWheelAdapter implements WheelAdapter {

        /**
         * Default index 14, which shows the 15th.
         */
        private final int defaultDay = 14;

        /** Count of days to be shown */
        private int dayCount = 30;

        private int defaultPos = defaultDay;

        /**
         * No clamping happens here. getDefaultPos clamps against the new count when read, and
         * setDefaultDay compares against it, so the count must be set first.
         */
        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public int getDefaultPos() {
            if (defaultPos < 0)
                defaultPos = 0;
            else if (defaultPos >= getItemsCount())
                defaultPos = getItemsCount() - 1;
            return defaultPos;
        }

        /**
         * For example, day 31 with a count of 30 gives position 29.
         */
        public void setDefaultDay(int day) {
            if (day < 1) {
                defaultPos = 0;
            } else if (day > getItemsCount()) {
                defaultPos = getItemsCount() - 1;
            } else {
                defaultPos = day - 1;
            }
        }

        @Override
        public int getItemsCount() {
            return dayCount;
        }

        @Override
        public String getItem(int index) {
            return index >= 0 && index < getItemsCount() ?
                    index + 1 < 10 ? "0" + (index + 1) + "日" : (index + 1) + "日" : null;
        }

        @Override
        public int getMaximumLength() {
            return -1;
        }
    }
}
