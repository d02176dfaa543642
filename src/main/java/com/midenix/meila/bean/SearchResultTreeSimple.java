/*
 * Filter tree sent with a search result; buildTree matches its categories and brands by slug.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SearchResultTreeSimple implements Serializable
{
	private static final long serialVersionUID = 1L;

	public List<CategoryTreeSimple> categories;
	public List<CategoryTreeSimple> brands;
	public List<CategoryTreeSimple> effects;
}
