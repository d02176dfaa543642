package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 得赞榜 Rank
 * 
 *
 */
public class RankingItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Optional fields here are shown only when not null; img is the one field the views can rely
	 * on being set.
	 */
	public String title; // if not null , show it 
	public ImgItem img_logo; // if not null, show it
	public ImgItem img; // img is always not null
	public String intro; // if not null, show it
	public String jump_label;
	public String jump_data;
}
