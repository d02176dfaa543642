/*
 * Serializable rating summary: chart and summary text, a float named star_gt4_percent, and three
 * StatisticsItem lists grouped by star, skin type and age range.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class Statistics implements Serializable{
	private static final long serialVersionUID = -6229331494844767508L;
	
	public String chart_text;
	public String summary_text;
	public float star_gt4_percent;
	public List<StatisticsItem> star_types;
	public List<StatisticsItem> skin_types;
	public List<StatisticsItem> get_age_ranges;
	
	
}
