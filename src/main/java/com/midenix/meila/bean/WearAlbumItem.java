/*
 * One user outfit album with an image and its size, a title, create time, a jump target and a
 * collected flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 用户搭配
 * 
 */
public class WearAlbumItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String slug;
	public String img;
	public int img_width;
	public int img_height;
	public String title;
	public long create_time;
	public String jump_data;
	public String jump_label;
	public boolean is_collected;
}
