/*
 * Describes one selectable background image, its pixel size and whether it is checked.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserBg implements Serializable
{
	private static final long serialVersionUID = 1L;

	public boolean is_checked;
	public String img;
	public int img_width;
	public int img_height;
}
