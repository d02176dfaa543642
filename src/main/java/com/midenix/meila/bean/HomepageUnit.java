/*
 * Serializable home unit with an image and its int size, title, jump fields, a User, participate
 * and visit counts, and a linked Topic. Most of its fields match DressItem.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class HomepageUnit implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String img;
	public int  img_width;
	public int img_height;
	public String title;
	public String jump_label;
	public String jump_data;
	public User user;
	public int participate_count;
	public int visit_count;
	public Topic vtalk;

}
