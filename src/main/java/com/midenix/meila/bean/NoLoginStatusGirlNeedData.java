/*
 * One entry with a title, an image, an icon, and a jump label and target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NoLoginStatusGirlNeedData implements Serializable
{

	public String title;
	public ImgItem img;
	public ImgItem icon;
	public String jump_label;
	public String jump_data;
}
