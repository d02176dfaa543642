/*
 * Description block being uploaded, with text, tag and the image as remote url, low-quality url
 * and local path.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 商品描述上传item
 * 
 */
public class WareDescriptionUpLoad implements Serializable {
	private static final long serialVersionUID = 1L;
	public String text;
	public int tag;
	public String imgUrl;
	public String imgUrlWithLowQuelity;
	public String imgLocalPath;
}
