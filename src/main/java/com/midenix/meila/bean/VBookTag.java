/*
 * Serializable tag for the new-book list, a string id paired with its display name.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 新书官tag
 * 
 */
public class VBookTag implements Serializable {
	private static final long serialVersionUID = 7687085504397301263L;
	public String id;// type
	public String name;// type-name
}
