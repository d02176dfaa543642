/*
 * Serializable pair of an id string and a title string for one tag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CourseTag implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String title;
}
