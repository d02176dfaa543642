/*
 * Serializable tab reminder: the tab it targets, reminder text, and start and end times as longs.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class TabRemind implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String tab;
	public String remind;
	public long start_time;
	public long end_time;
}
