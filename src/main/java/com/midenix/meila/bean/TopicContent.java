package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * One block of an article: type 1 is an image with title and link, type 2 is text.
 */
public class TopicContent implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only types 1 and 2 are described. Nothing here rejects another value, and which other fields
	 * matter depends on the type.
	 */
	public int type;
	public String img;
	public String title;
	public String link;
	public String text;

	public void setType(int type) {
		this.type = type;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setText(String text) {
		this.text = text;
	}
}
