/*
 * A serializable wrapper around a single slug string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class BuyInfoSlug implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String slug;
}
