package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌页数据
 */
public class ClassifyHomeData implements Serializable {
	private static final long serialVersionUID = 1L;

	// 我们今天在做什么
	public String category_title;

	// 我们今天在做什么 -- 类别
	public String category_subtitle;

	public int total_des; // 注册的美容从业者人数
	// 我们今天在做什么 -- 在各个大分类下面，会有几种美容种类以及相关品牌列表
	public List<CategoryItemInHomepage> categories;

	// 不同国家品牌排行
	public List<CountryTopList> nations;

	// 国内单个品牌详细介绍
	public ClassifyFeatureMore feature_more;

	// 国内品牌排行榜
	public RankingTop top; // 国内品牌排行top3

	// 特别推荐。急速排名上升的国内品牌
	public List<CountryTopList> feature_show;

	// 品牌顾问
	public ClassifyAdviser advisers;
}
