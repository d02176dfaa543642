/*
 * List entry for one new-book item, with four image variants and their sizes, tags, categories and
 * timestamps.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新书官列表item
 * 
 */
public class VBookListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String slug;
	public String title;
	public List<VBookCategory> categories;
	public List<VBookTag> tags;
	public String cover1_img;
	public int cover1_img_width;
	public int cover1_img_height;
	public String cover2_img;
	public int cover2_img_width;
	public int cover2_img_height;
	public String cover4_img;
	public int cover4_img_width;
	public int cover4_img_height;
	public String cover_thumb_img;
	public int cover_thumb_img_width;
	public int cover_thumb_img_height;
	public int volume;
	public String url;
	public long update_time;
	/**
	 * VBook compares the first item's create_time against the stored latest time, so this field
	 * drives the saved value.
	 */
	public long create_time;
	public String summary;
}
