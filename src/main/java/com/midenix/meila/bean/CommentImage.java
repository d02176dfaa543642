/*
 * A serializable comment image with the original and a larger-size URL, its dimensions and a
 * creation time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CommentImage implements Serializable {
	private static final long serialVersionUID = -8157089716395177588L;
	
	public String img; //原图
	public String img2; //大图 480
	public int img_width;
	public int img_height;
	public long create_time;
}
