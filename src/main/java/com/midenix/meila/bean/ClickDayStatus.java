/*
 * Holds the state of one day in a period calendar. It picks the label the day shows and tells
 * whether the day falls in, ends, or follows the last period. getMsg computes msg from day, today
 * and lastData and stores it. isCome and isGoStatus then read that stored msg, so getMsg must run
 * first for them to match the current day. getMsg, isGo, getIsOn and isForcast catch exceptions,
 * print them, and fall back to null or false.
 */
package com.midenix.meila.bean;

import com.midenix.meila.user.period.PeriodManager;

import java.io.Serializable;
import java.util.Date;

public class ClickDayStatus implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String PERIOD_START = "大姨妈来了";
	public static final String PERIOD_END = "大姨妈走了";
	
	private boolean isCome;
	private boolean isGo;
	public boolean isToday = false;
	public Date day;
	/**
	 * Only getMsg assigns this field, so it stays null until getMsg runs.
	 */
	private String msg; //radius 上画的字 大姨妈来了\大姨妈走了
	public boolean isOn;
	public int status;
	public PeriodDataModel lastData; //上次经期
	public PeriodDataModel nextData; //下次经期
	public boolean isCome()
	{
		// The flag is recomputed from msg on every call, so no earlier result carries over.
		isCome = false;
		if(msg != null && msg.equalsIgnoreCase(PERIOD_START))
			isCome = true;
		
		return isCome;
	}
	
	public String getMsg()
	{
		try
		{
			Date today = PeriodManager.getCurrentDay();
			//还有一层判断 当选中的时间>今天的时候，提示不能标记未来的日期
			int dayCompare = PeriodManager.dateEquals(day, today);
			// The future-day check runs before lastData is looked at, so a future day gets the
			// warning even when there is no period history.
			if(dayCompare == 1)
			{
				msg = "不能标记未来日期";
				return msg;
			}
			
			if(lastData == null)
			{
				msg = PERIOD_START;
				return msg;
			}
			
			int lastEndDay = PeriodManager.getDistance(lastData.getEndDays(), day); //当前选择的时间是 上次经期的第多少天
			int lastDay = PeriodManager.getDistance(lastData.getStartDay(), day); //当前选择的时间是 这个假期的第几天
			// For example, lastEndDay 6 gives PERIOD_START. lastEndDay 3 with lastDay 7 gives
			// PERIOD_END. A lastDay of 0 or less gives PERIOD_START whatever lastEndDay is.
			if(lastEndDay > 5 || lastDay<=0)
			{
				msg = PERIOD_START;
			}
			else
			{
				msg = PERIOD_END;
			}
			return msg;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only after an exception, in which case msg keeps its previous value.
		return null;
	}
	
	public boolean isGoStatus()
	{
		// Reads the stored msg without recomputing it.
		return (msg != null && msg.equalsIgnoreCase(PERIOD_END));
	}
	
	public boolean isGo()
	{
		try
		{
			if(lastData != null)
			{
				Date today = lastData.getEndDays();
				int dayCompare = PeriodManager.dateEquals(today, day);
				// The day counts as the period's end only when dateEquals returns 0.
				if(dayCompare == 0)
					isGo = true;
			}
			else
			{
				isGo = false;
			}
		}
		catch (Exception e)
		{
			isGo = false;
			e.printStackTrace();
		}
		
		return isGo;
	}
	
	public boolean getIsOn()
	{
		boolean on = false;
		
		try
		{
			if(lastData != null)
			{
				Date startDay = lastData.getStartDay();
				Date endDay = lastData.getEndDays();
				int startCompare = PeriodManager.dateEquals(startDay, day);
				int endCompare = PeriodManager.dateEquals(endDay, day);
				// Returns true when the two comparisons place day between the last period's start
				// and end, with both ends included.
				if(startCompare <= 0 && endCompare >= 0)
					on = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return on;
	}
	
	public boolean isForcast()
	{
		boolean isForcast = false;
		
		try
		{
			UserPeriodInfo periodInfo = PeriodManager.getUserPeriodInfo();
			if(periodInfo == null || lastData == null)
				return isForcast;
			
			Date today = PeriodManager.getCurrentDay();
			int dayLast = PeriodManager.getDistance(lastData.getEndDays(), today); //上一次经期的最后一天距离今天有几天
			// For example, with a circle of 28, a dayLast of 30 gives true and a dayLast of 28
			// gives false.
			if(dayLast > periodInfo.circle)
				isForcast = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return isForcast;
	}
}
