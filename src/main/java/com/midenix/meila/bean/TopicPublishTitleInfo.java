/*
 * Holds a new post's title, body and image tasks, plus a local flag set when posting starts from
 * the circle square.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TopicPublishTitleInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String title;
	public String content;
	public List<ImageTask> imgs;
	
	// 自定义
	public boolean isFromMass = false; // 是否是圈子广场进来发帖
}
