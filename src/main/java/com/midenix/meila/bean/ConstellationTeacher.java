/*
 * A serializable profile with an image and its size, a name, an intro, and a jump label and data
 * pair.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ConstellationTeacher implements Serializable{
	private static final long serialVersionUID = 1L;
	public String img;
	public int img_width;
	public int img_height;
	public String name;
	public String intro;
	public String jump_data;
	public String jump_label;
}
