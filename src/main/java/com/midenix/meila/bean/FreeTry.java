/*
 * Serializable record with a slug and a jump label and data pair.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class FreeTry implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	public String slug;
	public String jump_label;
	public String jump_data;
}
