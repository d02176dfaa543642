/*
 * Serializable grouping of StyleItem lists by category: style, color, design, handshape and
 * feature.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class NailTags implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<StyleItem> style;
	public List<StyleItem> color;
	public List<StyleItem> design;
	public List<StyleItem> handshape;
	public List<StyleItem> feature;
}
