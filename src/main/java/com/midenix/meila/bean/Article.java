package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An article: title, author, cover and its content blocks.
 */
public class Article implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isLike;
	public String title;
	public String author;
	public String createTime;
	public String bgImg;
	public int likeNum;
	public String slug;
	public String htmlUrl;
	public List<TopicContent> contents;

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setBgImg(String bgImg) {
		this.bgImg = bgImg;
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

	public void setContents(List<TopicContent> contents) {
		this.contents = contents;
	}
}
