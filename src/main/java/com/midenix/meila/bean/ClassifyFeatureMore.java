package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 分类首页，品牌排行，再去看看下面的简单信息
 */
public class ClassifyFeatureMore implements Serializable {

	private static final long serialVersionUID = 1L;

	public String img_logo; // 再去看看的图标
	public String title; // 再去看看
	public String jump_label; // 跳转标签
	public String jump_data; // 跳转的数据
	public String slug; // 品牌slug
	public ImgItem img; // 背景图片
	public String intro; // 介绍
}
