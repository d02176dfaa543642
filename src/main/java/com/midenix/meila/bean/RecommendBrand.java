package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 推荐 品牌
 *
 * 
 *
 */
public class RecommendBrand implements Serializable {
	
	/**
	 * A brand tile; tapping it follows jump_label and jump_data.
	 */
	public String slug; // 品牌 slug/id
	public ImgItem img; // 品牌图片
	public String jump_label; // 也跳转label
	public String jump_data; //也跳转data

}
