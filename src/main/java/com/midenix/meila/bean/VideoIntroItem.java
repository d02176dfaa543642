/*
 * One intro line of a video; isTitle is true when type equals "title" ignoring case, and false for
 * a null type.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 美啦视频
 * 
 */
public class VideoIntroItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String text;
	public String type;
	
	public boolean isTitle() {
		return "title".equalsIgnoreCase(type);
	}
}
