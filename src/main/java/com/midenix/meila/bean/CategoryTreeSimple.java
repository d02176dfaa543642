package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Compact category node: s = slug, n = name, c = children.
 */
public class CategoryTreeSimple implements Serializable {
	/**
	 * Children are given as plain strings, not nodes.
	 */
	private static final long serialVersionUID = 1L;
	public String s;
	public String n;
	public List<String> c;
}
