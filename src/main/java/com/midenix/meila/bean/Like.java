package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * Like state of an item and its like count.
 */
public class Like implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean isLike;
	public int likeNum;

	/**
	 * Sets isLike; the setter drops the "is" of the field's name.
	 */
	public void setLike(boolean like) {
		this.isLike = like;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}
}
