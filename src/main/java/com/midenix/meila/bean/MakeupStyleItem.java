/*
 * Serializable style tag with slug, title, label, an icon with its width and height, and image
 * items.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MakeupStyleItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public String slug;
	public String title;
	public String label;
	public String icon;
	public List<ImgItem> imgs;
	public int icon_width;
	public int icon_height;
	
}
