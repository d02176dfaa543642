/*
 * Links a video to a product or ware at a time offset in seconds.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 美啦视频
 * 
 */
public class VideoReferItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public SearchResultProduct product;
	public WareItem ware;
	public long seconds;// 第多少秒出现
}
