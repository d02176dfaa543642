/*
 * Period settings kept as strings (last period date and reminder times) with two static converters
 * to and from PeriodFitInfo's numeric fields. getFitInfo parses the strings through DateUtils and
 * keeps PeriodFitInfo's defaults for any string that is empty or fails to parse. getPeriodInfo
 * goes the other way, loading the numbers into Calendar objects and formatting them with
 * DateUtils. isFirst and tip are not touched by either converter.
 */
package com.midenix.meila.bean;

import android.text.TextUtils;

import com.midenix.meila.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;

public class PeriodInfo implements Serializable
{
    private static final String TAG = "PeriodInfo";
    private static final long serialVersionUID = 1L;
    
    public String id;
    public String last_period;   //上次经期
    public int period_days;          //经期天数
    public int cycle_days;           //周期天数
    public boolean is_period_warning = true;
    public boolean is_ovulation_warning = false;
    public String period_warning_time; //经期提醒
    public String ovulation_warning_time;//排卵提醒
    public boolean isFirst = false;
    public String tip;
    
    public static PeriodFitInfo getFitInfo(PeriodInfo info){

        PeriodFitInfo fitInfo = null;
        // A null info or an empty id gives null, even when the other fields are filled.
        if(info == null || TextUtils.isEmpty( info.id)){
            return fitInfo;
        }
        fitInfo = new PeriodFitInfo();
        fitInfo.id = info.id;
        if(!TextUtils.isEmpty(info.last_period)){
            Calendar calendar = DateUtils.parseCalendar(info.last_period);
            // If the date string does not parse, mLastYear, mLastMonth and mLastDay stay 0.
            if(calendar != null){
                fitInfo.mLastYear = calendar.get(Calendar.YEAR);
                // Calendar months count from 0, so 1 is added; a parsed March date stores
                // mLastMonth 3, not 2.
                fitInfo.mLastMonth = calendar.get(Calendar.MONTH) + 1;
                fitInfo.mLastDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        
        // Day counts and warning flags are copied as is; no bounds are applied here.
        fitInfo.mPeriodDay = info.period_days;
        fitInfo.mCircleDay = info.cycle_days;
        fitInfo.mIsPeriodWarning = info.is_period_warning;
        fitInfo.mIsOvulateWarning = info.is_ovulation_warning;
        if(!TextUtils.isEmpty(info.period_warning_time)){
            Calendar calendar = DateUtils.parseHourMinCalendar(info.period_warning_time);
            if(calendar != null){
                // HOUR_OF_DAY runs 0 to 23, so the stored hour is in 24-hour form; on a failed
                // parse the 12:00 default stays.
                fitInfo.mPeriodWarnHour = calendar.get(Calendar.HOUR_OF_DAY);
                fitInfo.mPeriodWarnMin = calendar.get(Calendar.MINUTE);
            }
        }
        
        if(!TextUtils.isEmpty(info.ovulation_warning_time)){
            Calendar calendar = DateUtils.parseHourMinCalendar(info.ovulation_warning_time);
            if(calendar != null){
                fitInfo.mOvulateWarnHour = calendar.get(Calendar.HOUR_OF_DAY);
                fitInfo.mOvulateWarnMin = calendar.get(Calendar.MINUTE);
            }
        }
                
        return fitInfo;
    }
    /**
     * Returns null for a null info; otherwise a new PeriodInfo, whose last_period is set only when
     * year, month and day are all positive and is left null otherwise.
     */
    public static PeriodInfo getPeriodInfo(PeriodFitInfo info){
        PeriodInfo pinfo = null;
        if(info == null){
            return pinfo;
        }
        pinfo = new PeriodInfo();
        if(info.mLastYear > 0 && info.mLastMonth > 0 && info.mLastDay > 0){
            Calendar calendar = Calendar.getInstance();
            if(calendar != null){
                // The month is shifted back to Calendar's 0-based form, so mLastMonth 3 becomes 2
                // for March; set(year, month, day) leaves the time-of-day fields at the current
                // time.
                calendar.set( info.mLastYear, info.mLastMonth-1, info.mLastDay);
                pinfo.last_period = DateUtils.getDay(calendar);
            }
        }
        pinfo.period_days = info.mPeriodDay;
        pinfo.cycle_days = info.mCircleDay;
        pinfo.is_period_warning = info.mIsPeriodWarning;
        pinfo.is_ovulation_warning = info.mIsOvulateWarning;
        
        // Only hour and minute are set on a Calendar at the current moment. Both reminder times
        // are written even when their warning flag is off, so a default object yields 12:00 for
        // each.
        Calendar calendar = Calendar.getInstance();
        if(calendar != null){
            calendar.set(Calendar.HOUR_OF_DAY, info.mPeriodWarnHour);
            calendar.set(Calendar.MINUTE, info.mPeriodWarnMin);
            pinfo.period_warning_time = DateUtils.getHourMinuteKindTwo(calendar);
        }
        
        calendar = Calendar.getInstance();
        if(calendar != null){
            calendar.set(Calendar.HOUR_OF_DAY, info.mOvulateWarnHour);
            calendar.set(Calendar.MINUTE, info.mOvulateWarnMin);
            pinfo.ovulation_warning_time = DateUtils.getHourMinuteKindTwo(calendar);
        }
        
        return pinfo;
    }
}
