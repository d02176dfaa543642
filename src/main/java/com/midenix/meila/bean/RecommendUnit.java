package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 精选达人推荐item
 * 
 *
 */
public class RecommendUnit implements Serializable{
	/** 是否有更多 */
	public boolean has_more;
	/** 达人精选列表 */
	public List<Topic> features;
	/** 视频达人列表 */
	public List<Topic> vtalks;
	/** 点击more的跳转标签 */
	public String jump_label;
	/** 点击more的跳转数据 */
	public String jump_data;
}
