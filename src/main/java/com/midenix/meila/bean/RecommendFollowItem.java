/*
 * One suggested user or circle to follow, with title, image, jump target, slug and a selection
 * flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 推荐关注 -- item
 * 
 *
 */
public class RecommendFollowItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * type is compared against these two values to tell a user item from a circle item.
	 */
	public static String Type_user = "user";
	public static String Type_circle = "circle";
	
	public String title;
	public String img;
	public String jump_label;
	public String jump_data;
	public String type;// user circle
	public String slug;
	public boolean selected = false;
	
	
}
