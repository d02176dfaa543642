package com.midenix.meila.bean;

import com.midenix.meila.widget.ContactView;

import java.io.Serializable;
import java.util.List;

/**
 * Compact category tree node: i = id, s = slug, n = name, c = children.
 */
public class CategoryTree implements ContactView.ContactItem, Serializable {
	private static final long serialVersionUID = 1L;
	public String i;
	public String s;
	public String n;
	/**
	 * Local flag, not part of the compact fields.
	 */
	public boolean isReturned;
	public List<CategoryTree> c;

	/**
	 * ContactView shows n as display text and uses s as the slug.
	 */
	@Override
	public String getData() {
		return n;
	}
	
	@Override
	public String getSlug() {
		return s;
	}
}
