/*
 * Serializable holder for one content category of the new-book list: slug, name and image.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 新书官内容分类tag
 * 
 */
public class VBookCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	public String slug;
	public String name;
	public String img;
}
