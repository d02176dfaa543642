/*
 * A serializable tag entry with a title, label and data. The static LABEL_ strings give the label
 * values; note that LABEL_keyword holds "search", not "keyword".
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CategoryTagItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String LABEL_effect = "effect";
	public static String LABEL_brand = "brand";
	public static String LABEL_category = "category";
	public static String LABEL_keyword = "search";
	public static String LABEL_discover = "discover";

	public String title;
	public String label;
	public String data;
 
}
