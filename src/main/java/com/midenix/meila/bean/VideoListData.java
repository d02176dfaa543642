/*
 * One response of the video tab: its category list and its video list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页视频tab栏分类列表数据
 * 
 */ 
public class VideoListData implements Serializable{
	public List<VideoClassifyItem> classify_list;
	public List<VideoListItem> videos;
}
