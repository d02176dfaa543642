/*
 * Fills a month grid in which each cell is either a day-of-month label or an empty pad cell. Day
 * cells are styled by the status PeriodManager reports for that day. The constructor and resetData
 * first run getCalendar to size and fill days, then fetch periodDays, which needs the rowCount
 * getCalendar sets. getView colours each day, marks today, and highlights the selected day, or
 * today while nothing is selected. For that day or today it also posts message 57 with a
 * ClickDayStatus to the Handler. selectedDate is static, so every instance reads and writes the
 * same selection.
 */
package com.midenix.meila.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.meila.R;
import com.midenix.meila.bean.ClickDayStatus;
import com.midenix.meila.bean.PeriodDay;
import com.midenix.meila.user.period.PeriodManager;

import java.util.Date;
import java.util.List;

public class PeriodCalendarAdapter extends BaseAdapter{
	private Context context;  

    /**
     * Receives message 57 with a ClickDayStatus from getView.
     */
    private Handler handler;  

    private int year;  
    private int month; 
    private boolean leapYear = false; // 是否为闰年  

    private int daysOfMonth = 0; // 某月的天数  

    private int firstWeekday = 0; // 当月第一天的星期几   

    /**
     * Total number of grid cells; it sizes days and is passed to getPeriodDay.
     */
    private int rowCount = 0;  

    private com.midenix.meila.user.period.Calendar.MonthCalendarHelper calendarHelper = null;  

    // 一个gridview中的日期存入此数组中  

    private String[] days;  
    /**
     * Static, so one selection is shared by every calendar adapter; getView sets it to today when
     * it is still null.
     */
    public static Date selectedDate ;

    private PeriodManager periodHelper;
    
    /**
     * Indexed by day of month minus one in getView; it may be null, in which case getView tries
     * again.
     */
    private List<PeriodDay> periodDays;

    public PeriodCalendarAdapter(Context context
            , Handler handler,int year,int month) {  
        this.context = context;  

        calendarHelper = new com.midenix.meila.user.period.Calendar.MonthCalendarHelper();  

        this.handler = handler;  
        this.year=year;  
        this.month=month;
        
        periodHelper = new PeriodManager();
        getCalendar(this.year, this.month);  
        
        periodDays=periodHelper.getPeriodDay(year, month, rowCount);
    }

    /**
     * Recomputes the grid and statuses for the same year and month; the caller still has to
     * refresh the view.
     */
    public void resetData() {
        getCalendar(this.year, this.month);
        
        periodDays=periodHelper.getPeriodDay(year, month, rowCount);
    }
    
    @Override  

    public int getCount() {  

        // Equals rowCount, so pad cells count as items too.
        return days.length;  

    }  

    @Override  

    public Object getItem(int position) {  

        // Returns the position itself, not the day label.
        return position;  

    }  

    @Override  

    public long getItemId(int position) {  

        return position;  

    }  

    @Override  

    public View getView(final int position, View convertView, ViewGroup parent) {  

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
            		.inflate(R.layout.item_calendar_in_calendar, null);  
        }  

        TextView tv = (TextView) convertView.findViewById(R.id.tvtext);
        TextView day = (TextView) convertView.findViewById(R.id.tv_today);
        ImageView ivOvulationDay=(ImageView)convertView.findViewById(R.id.iv_ovulation_day);
        // Hidden first because a recycled cell may have shown the icon for another day.
        ivOvulationDay.setVisibility(View.GONE);
        
        String cur_day=days[position];


        // Empty labels are pad cells before the first day or after the last; they get plain white
        // and no click handler.
        if(!TextUtils.isEmpty(cur_day)){
            // Parsing is safe here because fillDayLabels writes only decimal day numbers into
            // non-empty cells.
            int iDay=Integer.parseInt(cur_day);
            boolean isToday=periodHelper.isToday(year, month, iDay);
            Date date=PeriodManager.getDate(year, month, iDay);
            
            // Fetches again if the constructor or resetData got null; if it is still null, the day
            // is drawn plain.
            if(periodDays==null){
                periodDays=periodHelper.getPeriodDay(year, month, rowCount);
            }
            
            PeriodDay periodDay=null;
            int iStatus=2;
            if(periodDays==null){
                iStatus=2;
                periodDay=null;
            }else{
                // Day 1 reads index 0, so the list must hold at least daysOfMonth entries.
                periodDay=periodDays.get(iDay-1);
                if(periodDay!=null){
                    iStatus=periodDay.status;
                }
            }
               
            if(periodDay!=null){
                switch (iStatus) {
                    case -1:{
                        // The highlighted variant applies to the selected day, or to today while
                        // nothing has been selected yet.
                        if(isSelectedDay(date) ||(selectedDate==null && isToday)){
                            tv.setBackgroundResource(R.drawable.round_blank_choose);
                        }else{
                            tv.setBackgroundColor(Color.WHITE);
                        }
                        tv.setTextColor(Color.parseColor("#a7a7a7"));
                        break;
                    }
                    case 0:{
                        if(isSelectedDay(date) ||(selectedDate==null && isToday)){
                            tv.setBackgroundResource(R.drawable.round_pink_line);
                        }else{
                            tv.setBackgroundResource(R.drawable.pink_round);
                        }
                        tv.setTextColor(Color.WHITE);
                        break;
                    }
                    case 1:{
                        if(isSelectedDay(date) ||(selectedDate==null && isToday)){
                            tv.setBackgroundResource(R.drawable.round_pale_pink_choose);
                        }else{
                            tv.setBackgroundResource(R.drawable.round_pale_pink);
                        }
                        tv.setTextColor(Color.parseColor("#ff9abb"));
                        break;
                    }
                    case 2:{
                        if(isSelectedDay(date) ||(selectedDate==null && isToday)){
                            tv.setBackgroundResource(R.drawable.round_blank_choose);
                        }else{
                            tv.setBackgroundColor(Color.WHITE);
                        }
                        tv.setTextColor(Color.parseColor("#8ddd65"));
                        break;
                    }
                    case 3:{
                        if(isSelectedDay(date) ||(selectedDate==null && isToday)){
                            tv.setBackgroundResource(R.drawable.round_blank_choose);
                        }else{
                            tv.setBackgroundColor(Color.WHITE);
                        }
                        tv.setTextColor(Color.parseColor("#fea564"));
                        break;
                    }
                    // Status 4 is the only case that shows ivOvulationDay, in addition to the same
                    // background rules as cases 2 and 3.
                    case 4:{
                        ivOvulationDay.setVisibility(View.VISIBLE);
                        if(isSelectedDay(date) ||(selectedDate==null && isToday)){
                            tv.setBackgroundResource(R.drawable.round_blank_choose);
                        }else{
                            tv.setBackgroundColor(Color.WHITE);
                        }
                        tv.setTextColor(Color.parseColor("#fea564"));
                        break;
                    }
                    // Any other status leaves the background and text colour from the cell's
                    // previous binding.
                    default:
                        break;
                }

                // When the selected day is also today, only this branch runs, so that message does
                // not set isToday.
                if(isSelectedDay(date)){
                    Date curDay = PeriodManager.getDate(this.year, this.month, iDay) ;
                    ClickDayStatus o = new ClickDayStatus() ;
                    o.day = curDay ;
                    o.status = periodDay.status;
                    o.lastData = periodDay.lastData;
                    o.nextData = periodDay.nextData;
                    o.isOn = (iStatus==0);
                    // Posted on every bind of this cell, so the handler can receive the same day
                    // more than once while the grid redraws.
                    handler.sendMessage(handler.obtainMessage(57, o));
                }else{
                    if(isToday){
                        Date curDay = PeriodManager.getDate(this.year, this.month, iDay) ;
                        ClickDayStatus o = new ClickDayStatus() ;
                        o.day = curDay ;
                        o.status = periodDay.status;
                        o.isToday=true;
                        o.lastData = periodDay.lastData;
                        o.nextData=periodDay.nextData;
                        o.isOn = (iStatus==0);
                        handler.sendMessage(handler.obtainMessage(57, o));
                        // On the first bind of today with no selection, today becomes the shared
                        // selection, and from then on highlighting goes through isSelectedDay.
                        if(selectedDate==null)
                            selectedDate=date;
                    }
                }

                if (isToday) {  
                    day.setVisibility(View.VISIBLE);  
                } else {  
                    day.setVisibility(View.GONE);  
                }  
                
                // Each bind attaches a new listener with this cell's date.
                convertView.setOnClickListener(new SelectDateClickListener(this,date));
                
                tv.setText(cur_day);
            }else{
                day.setVisibility(View.GONE);  
                tv.setText(cur_day);
                tv.setBackgroundColor(Color.WHITE);
            }
        }else{
            day.setVisibility(View.GONE);  
            tv.setText(cur_day);
            tv.setBackgroundColor(Color.WHITE);
        }
        
        
        return convertView;  

    }  

    /** 
     * 得到某年的某月的天数， 若是2月份， 需要判断是否为闰年 
     */  
    public void getCalendar(int year, int month) {  
        leapYear = calendarHelper.isLeapYear(year); // 是否为闰年
        
        daysOfMonth = calendarHelper.getDaysOfMonth(leapYear, month); // 某月的总天数
        
        //当前月的第一天的周几值
        firstWeekday=calendarHelper.getWeekdayOfMonth(year, month);

        // 日历网格的总格数
        rowCount=7- calendarHelper.getWeekLastDayOfMonth(leapYear, year, month)-1+ (firstWeekday + daysOfMonth);

        // Worked example: firstWeekday 3 and 30 days, with the helper returning 4, gives 7 - 4 - 1
        // + 33 = 35 cells, i.e. five full weeks.
        days = new String[rowCount];

        fillDayLabels(year, month);
    }

    /**
     * With firstWeekday 3 and 30 days, indices 0 to 2 are empty, index 3 holds "1", index 32 holds
     * "30" and indices 33 and 34 are empty.
     */
    private void fillDayLabels(int year, int month) { 
        // 循环填充天数  
        for (int i = 0; i < days.length; i++) {  
            if (i < firstWeekday) {  
                days[i] = "";  
            } else if (i < daysOfMonth + firstWeekday) {  
                String day = String.valueOf(i - firstWeekday + 1);
                days[i] = "" + (i - firstWeekday + 1);
                
            } else {
                days[i] = "";  
            }  

        }  
    }

    /**

     * 当前的日期是否已经被选中

     */

    public boolean isSelectedDay(Date date) {
        // Returns false when nothing is selected or when the comparison throws; dateEquals
        // returning 0 means both dates are the same day.
        boolean bResult = false;
        try {
            if(selectedDate!=null){
                int compareDay = PeriodManager.dateEquals(selectedDate, date);
                if (compareDay == 0) {
                    bResult = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bResult;
    }

  
}
