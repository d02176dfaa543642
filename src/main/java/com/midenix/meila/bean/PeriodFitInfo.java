/*
 * Period settings in numeric form: last period as separate year, month and day numbers, period and
 * cycle lengths, and reminder hours and minutes. PeriodInfo converts to and from this form. Until
 * overwritten, the period reminder is on at 12:00 and the ovulation reminder is off at 12:00.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class PeriodFitInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String id;
    public int mLastYear;
    public int mLastMonth;
    public int mLastDay;
    public int mPeriodDay;
    public int mCircleDay;
    public boolean mIsPeriodWarning = true;
    public boolean mIsOvulateWarning = false;
    public int mPeriodWarnHour = 12;
    public int mPeriodWarnMin = 0;
    public int mOvulateWarnHour = 12;
    public int mOvulateWarnMin = 0;


    /**
     * Copies every one of the twelve fields from info into this object and returns true; a null
     * info leaves this object unchanged and returns false.
     */
    public boolean copyInfo(PeriodFitInfo info) {
        if(info == null) {
            return false;
        } else {
            this.id = info.id;
            this.mLastYear = info.mLastYear;
            this.mLastMonth = info.mLastMonth;
            this.mLastDay = info.mLastDay;
            this.mPeriodDay = info.mPeriodDay;
            this.mCircleDay = info.mCircleDay;
            this.mPeriodWarnHour = info.mPeriodWarnHour;
            this.mPeriodWarnMin = info.mPeriodWarnMin;
            this.mOvulateWarnHour = info.mOvulateWarnHour;
            this.mOvulateWarnMin = info.mOvulateWarnMin;
            this.mIsPeriodWarning = info.mIsPeriodWarning;
            this.mIsOvulateWarning = info.mIsOvulateWarning;
            return true;
        }
       
    }
}
