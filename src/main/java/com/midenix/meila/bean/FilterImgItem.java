/*
 * Serializable pair of a title string and an int type code.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FilterImgItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String title;
	public int type;
}
