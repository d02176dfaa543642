/*
 * Serializable record of a title, content text and a list of ImageTask items, plus isFromMass,
 * which is false unless set.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class TopicPublishTitleImfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String title;
	public String content;
	public List<ImageTask> imgs;
	public boolean isFromMass=false;
	
}
