package com.midenix.meila.bean;

import java.util.List;

/**
 * An article: what a product page lists of it, plus its cover, like state and content blocks.
 */
public class Article extends ProductRecommendArticle {
	private static final long serialVersionUID = 1L;
	public boolean isLike;
	public String bgImg;
	/**
	 * Left null until set, so readers must check before iterating.
	 */
	public List<TopicContent> contents;

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
	}

	public void setContents(List<TopicContent> contents) {
		this.contents = contents;
	}
}
