/*
 * Serializable tab record with an int resId, a title and a selection flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MeilaTabHostItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int resId;

	public String title;
	
	public boolean isSelected;
}
