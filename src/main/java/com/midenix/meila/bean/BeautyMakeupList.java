/*
 * A serializable holder for a makeup page: a title, a style tag, and lists of banners, topics and
 * homepage categories.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class BeautyMakeupList implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;
	public MakeupStyleItem tag;
	public List<Banner> banners;
	public List<Topic> vtalks;
	public List<CategoryItemInHomepage> categories;
}
