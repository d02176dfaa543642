/*
 * Holds one period record whose start and end dates are kept twice: as Date fields and as
 * millisecond longs. The setters write both forms, while the getters rebuild each Date from its
 * long on every call, so the long fields are what the rest of the class reads. The status
 * constants feed getStatusString, which turns add, delete and modify into short action words.
 */
package com.midenix.meila.bean;

import com.midenix.meila.exception.DataEntity;
import com.midenix.meila.exception.DbRelation;
import com.midenix.meila.util.DateUtils;

import java.util.Date;

public class PeriodDataModel extends DataEntity
{
    private static final long serialVersionUID = 1L;
    
    public static final int STATUS_HAS_UPLOAD = 0;
    public static final int STATUS_ADD = 1;
    public static final int STATUS_DELETE = 2;
    public static final int STATUS_MODIFY = 3;
    
    public String period_id = "";
    @DbRelation
    private Date startDay;
    public long starDayTime;
    @DbRelation
    private Date endDays;
    public long endDayTime;
    public String user_slug = "";
    public int status;
    public int year;
    public int month;
    
    public Date getStartDay() {
        // A fresh Date is built from starDayTime on each call; if no start was ever set the long
        // is 0 and the result is the epoch.
        startDay = new Date(starDayTime);
        return startDay;
    }
    public void setStartDay(Date startDay) {
        // A null argument is ignored, so both the Date and the long keep their previous values.
        if(startDay != null){
            this.startDay = startDay;
            this.starDayTime = startDay.getTime();
        }
    }
    public Date getEndDays() {
        endDays = new Date(endDayTime);
        return endDays;
    }
    public void setEndDays(Date endDays) {
        if(endDays != null){
            this.endDays = endDays;
            this.endDayTime = endDays.getTime();
        }
    }
    public String getStarDateString()
    {
        return DateUtils.getDay(getStartDay());
    }
    public String getEndDateString()
    {
        return DateUtils.getDay(getEndDays());
    }
    public String getStatusString()
    {
        if(status == STATUS_ADD){
            return "add";
        }
        if(status == STATUS_DELETE){
            return "del";
        }
        if(status == STATUS_MODIFY){
            return "alter";
        }
        // STATUS_HAS_UPLOAD (0) and any value not listed above give null.
        return null;
    }
}
