/*
 * Serializable selectable option with a slug and a name; isSelected starts false.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MassSort implements Serializable{
    private static final long serialVersionUID = 1L;

	public String slug;
	public String name;
	public boolean isSelected;
	
	public MassSort()
	{
		isSelected = false;
	}
}
