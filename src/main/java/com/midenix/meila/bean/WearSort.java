/*
 * Outfit category with a title, slug, tag list and a selection flag that defaults to false.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搭配分类
 * 
 */
public class WearSort implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public String slug;
	public List<WearTag> tags;
	public boolean isSelected = false;
}
