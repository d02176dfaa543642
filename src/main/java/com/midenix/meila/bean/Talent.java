/*
 * A serializable talent profile whose brands list nests each brand with its picked products as
 * SearchResultProduct entries. Fields are public and filled through setters, and it has no getters
 * or logic of its own.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A talent's page: profile and the brands with products the talent recommends.
 */
public class Talent implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isLike;
	public String headImg;
	public int likeNum;
	public String name;
	public String slug;
	public String intro;
	/**
	 * Each TalentBrands entry carries its own product list, so the page is built brand by brand.
	 */
	public List<TalentBrands> brands;

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setBrands(List<TalentBrands> brands) {
		this.brands = brands;
	}
}
