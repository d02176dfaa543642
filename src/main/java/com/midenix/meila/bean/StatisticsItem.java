/*
 * One titled entry in a Statistics list, carrying a value and a separate chart_value.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class StatisticsItem implements Serializable{
	private static final long serialVersionUID = 7054791329162976434L;
	
	public String title;
	public double value;
	public double chart_value;
	

}
