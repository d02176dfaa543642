/*
 * Serializable short product record with slug, full and short names, and banner and banner
 * thumbnail strings, which FeedContent refers to.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FeedProduct implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String slug;
	public String name;
	public String banner;
	public String banner_thumb;
	public String short_name;
}
