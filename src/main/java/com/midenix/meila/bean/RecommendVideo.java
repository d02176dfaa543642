/*
 * Recommended video block: title, has-more flag, jump label and data, and video items.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐视频 Unit
 * 
 */
public class RecommendVideo implements Serializable {

	/** 推荐视频 标题 */
	public String title;
	/** 跳转data */
	public String jump_data;
	/** 是否有更多 */
	public boolean has_more;
	public String jump_label;

	public List<VideoListItem> videos;

}
