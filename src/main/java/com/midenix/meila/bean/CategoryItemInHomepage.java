/*
 * A serializable homepage category with a label, data, title, image and tag list. Its two flags,
 * isTotal and is_selected, both start as false.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryItemInHomepage implements Serializable {
	private static final long serialVersionUID = 1L;
	public String label;
	public String data;
	public String title;
	public String img;
	public List<CategoryTagItem> tags;
	public boolean isTotal = false;
	public boolean is_selected = false;
}
