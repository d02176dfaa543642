/*
 * Detail data for one new-book entry; coordToRect walks every section so that each click
 * coordinate string is parsed into a Rect, and it must run after the data is filled in and before
 * those rects are read.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新书官详情
 * 
 */
public class VBookContent implements Serializable {
	public String slug;
	public String title;
	public String cover2_img;
	public int cover2_img_width;
	public int cover2_img_height;
	public String author;
	public boolean is_collected;
	public String share_url;
	public List<VBookSection> sections;
	public List<SearchResultProduct> products;

	public void coordToRect() {
		if (this.sections != null) {
			for (int i = 0; i < sections.size(); i++) {
				VBookSection section = this.sections.get(i);
				section.coordToRect();
			}
		}
	}
	
	public boolean isCollect(){
		return is_collected;
	}
	
	public void setCollectVal(boolean collected){
		is_collected = collected;
	}
}
