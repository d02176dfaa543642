package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 得赞榜 Top100
 * 
 *
 */
public class RankingTop implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Top list split into a country section with its own title and subtitle, and an optional
	 * custom list shown only when not null.
	 */
	public String country_title;
	public String country_subtitle;
	public List<RankingItem> country;
	public List<RankingItem> custom; // if not null, show it 
}
