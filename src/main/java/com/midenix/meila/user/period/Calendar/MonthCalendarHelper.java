/*
 * Calendar arithmetic for laying out a month; months run 1 to 12, and weekdays come back as 0
 * (Sunday) to 6 (Saturday).
 */
package com.midenix.meila.user.period.Calendar;

import java.util.Calendar;

public class MonthCalendarHelper {
	private int daysOfMonth = 0;
	private int weekday = 0;
	
	public boolean isLeapYear(int year) {  
        // Gregorian rule: 1900 gives false (divisible by 100 but not 400), 2000 gives true and
        // 2024 gives true.
        return year%100==0? year%400==0 : year%4==0;  
    } 

    public int getDaysOfMonth(boolean isLeapyear, int month) {  
        // A month outside 1 to 12 matches no case and returns the previous call's value, or 0
        // before any call.
        switch(month) {  
            case 1:  
            case 3:  
            case 5:  
            case 7:  
            case 8:  
            case 10:  
            case 12:  
                daysOfMonth = 31;  
                break;  
            case 2:  
                daysOfMonth = isLeapyear? 29 : 28;  
                break;  
            case 4:  
            case 6:  
            case 9:  
            case 11:  
                daysOfMonth = 30;
                break;
        }
        return daysOfMonth;
    }  
      
    public int getWeekdayOfMonth(int year, int month) {  
        Calendar cal = Calendar.getInstance();  
        // Calendar months count from 0, hence month-1; DAY_OF_WEEK's range of 1 to 7 becomes 0 to
        // 6 below.
        cal.set(year, month-1, 1);
        weekday = cal.get(Calendar.DAY_OF_WEEK)-1;
        return weekday;  
    }
    
    public int getWeekLastDayOfMonth(boolean isLeapyear, int year, int month){
    	Calendar cal = Calendar.getInstance();
    	cal.set(year, month-1, getDaysOfMonth(isLeapyear, month));
    	return cal.get(Calendar.DAY_OF_WEEK)-1;
    }
}
