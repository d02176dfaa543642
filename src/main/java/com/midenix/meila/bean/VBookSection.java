/*
 * One image block of a new-book detail with its clickable regions; coordToRect parses each
 * coordinate entry in list order and does nothing when coords is null.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 新书官板块
 * 
 */
public class VBookSection implements Serializable {
	private static final long serialVersionUID = 1L;
	public String img;
	public int img_width;
	public int img_height;
	public List<VBookSectionClickCoord> coords;

	public void coordToRect() {
		if (this.coords != null) {
			for (int i = 0; i < coords.size(); i++) {
				VBookSectionClickCoord coord = this.coords.get(i);
				coord.coordToRect();
			}
		}
	}
}
