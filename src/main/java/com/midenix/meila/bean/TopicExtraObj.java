/*
 * Groups extra data attached to a topic: purchases, a linked post, one image with its pixel size,
 * like state and style tags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TopicExtraObj implements Serializable
{
	private static final long serialVersionUID = 1L;
	public List<Purchase> purchases;
	public Topic vtalk;
	public String slug;
	public String img;
	public int img_width;
	public int img_height;
	public int like_count;
	public boolean is_like;
	public List<StyleItem> tags;
}
