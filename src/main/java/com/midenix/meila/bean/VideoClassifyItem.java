/*
 * Video tab category with a title, an integer tag and a selection flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 
 * 首页视频tab栏分类Item
 * 
 */
public class VideoClassifyItem implements Serializable {
	public String title;
	public int tag;
	public boolean isSelected;
}
