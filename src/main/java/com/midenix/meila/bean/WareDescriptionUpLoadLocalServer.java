/*
 * Upload block with text, tag and an image string for the server request.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 商品描述上传到本地服务器item
 * 
 */
public class WareDescriptionUpLoadLocalServer implements Serializable {
	private static final long serialVersionUID = 1L;
	public String text;
	public int tag;// 1表示文字，2表示图片
	public String img;
}
