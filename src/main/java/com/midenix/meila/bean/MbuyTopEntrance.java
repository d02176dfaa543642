/*
 * Serializable entry with a title, an image and its size, and a jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MbuyTopEntrance implements Serializable {

	public String title;
	public String img;
	public String jump_label;
	public String jump_data;
	public int img_width;
	public int img_height;
}
