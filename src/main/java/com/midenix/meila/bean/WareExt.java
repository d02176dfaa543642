package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 商品扩展信息
 */
public class WareExt implements Serializable {
	/**
	 * Extended ware stats; star_text is set only for problem wares.
	 */
	private static final long serialVersionUID = 1L;
	public int collected_count;// 收藏数
	public int commented_count; // 评论数
	public String apk;// app版本
	public float star; //商品平均评分 
	public int star_users_count; //评分用户数量 
	public String star_text; // 如果是问题商品， 会有文字
}
