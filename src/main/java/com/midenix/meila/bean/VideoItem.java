/*
 * Compact video entry holding image, play count, slug and title.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 美啦视频
 * 
 */
public class VideoItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public ImgItem img;
	public int played_count;
	public String slug;
	public String title;
	
}
