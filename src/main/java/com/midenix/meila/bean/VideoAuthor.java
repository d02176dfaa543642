/*
 * Person shown with a video, holding role, tip text, a name, a jump target and a linked User.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 美啦视频
 * 
 */
public class VideoAuthor implements Serializable {
	private static final long serialVersionUID = 1L;
	public String role;
	public String tip;
	public String name;
	public String jump_label;
	public String jump_data;
	public User user;
	
}
