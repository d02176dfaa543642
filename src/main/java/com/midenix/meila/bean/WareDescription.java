/*
 * One ware description block holding an image, tag, slug, text and create time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 商品描述item
 * 
 */
public class WareDescription implements Serializable {
	private static final long serialVersionUID = 1L;
	public ImgItem img;
	public int tag;// 0 - 商品描述  1 - 图片描述
	public String slug;
	public String text;
	public long create_time;
}
