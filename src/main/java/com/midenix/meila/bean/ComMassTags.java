/*
 * A serializable wrapper around a list of style tags.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ComMassTags implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<StyleItem> tags;
}
