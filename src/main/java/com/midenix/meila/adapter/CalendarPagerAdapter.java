/*
 * Supplies one CalendarFragment per month across 3000 pages. Page 1500 is the month captured by
 * initCurrentTime at construction, and every other position is an offset in months from it.
 * getItem converts the position to a year and a 1-based month and hands the day-click callback to
 * each new fragment.
 */
package com.midenix.meila.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.midenix.meila.user.period.Calendar.CalendarFragment;

import java.util.Calendar;

public class CalendarPagerAdapter extends FragmentPagerAdapter
{
    CalendarFragment.OnDayClickListener callback;
    FragmentManager fragmentManager;
    private int baseYear;
    private int baseMonth;

    public CalendarPagerAdapter(FragmentManager fm, CalendarFragment.OnDayClickListener callback)
    {
        super(fm);
        this.fragmentManager = fm;
        this.callback = callback;
        initCurrentTime();
    }

    @Override
    public Fragment getItem(int position)

    {
        int year = baseYear, month = baseMonth;
        if (position >= 1500)
        {
            int index = position - 1500 + baseMonth;
            year = baseYear + index / 12;
            month = index % 12;
            // A month of 0 means December of the year before. For example, baseMonth 12 at
            // position 1500 gives index 12, year+1 and month 0, which becomes December of
            // baseYear.
            if (month == 0)
            {
                month = 12;
                year--;
            }
        }
        else
        {
            // Java division truncates toward zero, so a negative index leaves a negative
            // remainder, which the check below corrects. For example, with baseMonth 1 at position
            // 1498, index -1 gives month -1, which becomes 11 with the year dropped by one:
            // November of the previous year.
            int index = position - 1500 + baseMonth;
            year = baseYear + index / 12;
            month = index % 12;
            if (month == 0)
            {
                month = 12;
                year--;
            }

            if (month < 0)
            {
                month += 12;
                year--;
            }
        }
        CalendarFragment fragment = CalendarFragment.getInstance(year, month);
        fragment.setCallBack(callback);
        return fragment;
    }

    @Override
    public int getCount()
    {
        return 3000;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
    }

    public void initCurrentTime()
    {
        Calendar cursorCalendar = Calendar.getInstance();
        baseYear = cursorCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 keeps baseMonth in 1..12.
        baseMonth = cursorCalendar.get(Calendar.MONTH) + 1;
    }
}
