/*
 * Describes one product trial: its banner, online and offline times, view, participant and trial
 * counts, the viewer's apply and report state, a linked report post, a jump target and the
 * products on trial.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Trial implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The trial status strings; no field in this class holds them.
	 */
	public static final String STATUS_PREHEAT = "preheat";	// 试用预热
	public static final String STATUS_GOING = "going"; // 进行中
	public static final String STATUS_FINISH = "finish"; // 已完成
	
	public String slug;
	public String banner;
	public boolean is_shared;
	public String left_time;
	public long online_time;
	public long offline_time;
	public int page_view_count;
	public boolean is_applied;
	public boolean can_report;
	public boolean has_report; // 报告已被匹配
	public Topic report_vtalk;
	public boolean is_start;
	public boolean is_finish;
	public int participate_count;
	public int try_count;
	public String jump_label;
	public String jump_data;
	public String tag;
	public String detail;
	public List<SearchResultProduct> products;
}
