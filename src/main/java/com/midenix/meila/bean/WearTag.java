/*
 * Outfit tag with slug, title and an image with pixel width and height.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 搭配秀
 * 
 */
public class WearTag implements Serializable {
	private static final long serialVersionUID = 6606900021082304410L;
	public String slug;
	public String title;
	public String img;
	public int img_width;
	public int img_height;
}
