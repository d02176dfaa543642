/*
 * A plain serializable record of one article shown on a product page. Its fields are public and
 * have setters but no getters, so readers use the fields directly.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * An article recommended on a product page.
 */
public class ProductRecommendArticle implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable as long as the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;
	public String author;
	public String title;
	public String createTime;
	public int likeNum;
	public String slug;
	public String htmlUrl;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
}
