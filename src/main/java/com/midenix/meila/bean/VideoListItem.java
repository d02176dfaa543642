/*
 * One video in the tab list with actor, image, runtime, banner and its size, like info and a jump
 * target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 美啦视频
 * 
 */
public class VideoListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public VideoAuthor actor;
	public String slug;
	public String title;
	public ImgItem img;
	public int played_count;
	public String runtime;
	public String summary;
	public String banner;
	public int banner_width;
	public int banner_height;
	public long create_time;
	public UserLikeInfo like_info;
	public String jump_label;
	public String jump_data;
	public String url;
	/**
	 * These two booleans default to false and nothing in this class changes them.
	 */
	public boolean isPraise;
	public boolean isDoingAtten;
}
