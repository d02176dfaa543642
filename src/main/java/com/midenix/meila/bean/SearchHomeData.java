/*
 * Search home page content: category entries, hot keywords and rank groups, each rank group a
 * RankUnit.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 搜索页面home
 * 
 *
 */
public class SearchHomeData implements Serializable{
	private static final long serialVersionUID = 1L;

	/** 分类 */
	public List<CategoryItemInHomepage> categories;
	/** 热门关键词 */
	public List<KeyWords> hot_keywords;
	/** 榜 */
	public List<RankUnit> ranks;
}
