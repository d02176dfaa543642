/*
 * Serializable holder of three separate CourseTag lists named tags1, tags2 and tags3.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class HomeTag implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public List<CourseTag> tags1;
	public List<CourseTag> tags2;
	public List<CourseTag> tags3;
}
