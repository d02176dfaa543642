/*
 * Badge image with a title and pixel width and height.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class WareBadges implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public String img;
	public String title;
	public int width;
	public int height;
	
}
