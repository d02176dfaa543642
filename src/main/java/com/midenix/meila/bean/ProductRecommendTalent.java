/*
 * A plain serializable record of one recommending user. It holds name, like count, head image and
 * slug, with public fields and setters only.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * A talent (expert user) who recommends a product.
 */
public class ProductRecommendTalent implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public int likeNum;
	public String headImg;
	public String slug;

	public void setName(String name) {
		this.name = name;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}
}
