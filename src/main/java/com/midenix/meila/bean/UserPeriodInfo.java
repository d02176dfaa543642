/*
 * Holds period tracking values startData, lastDays and circle, an id, and period and ovulation
 * warning times with their enabled flags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserPeriodInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	public long startData;
	public int lastDays;
	public int circle;
	
	public String id;
	public String period_warning_time;
	public boolean is_period_warning;
	
	public String ovulation_warning_time;
	public boolean is_ovulation_warning;
}
