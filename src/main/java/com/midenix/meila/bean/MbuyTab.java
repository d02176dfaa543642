package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * A shopping tab; selected marks the current one.
 */
public class MbuyTab implements Serializable {

	public String slug;
	public String name;
	public String tag;
	public String jump_label;
	public String jump_data;
	public boolean selected;
}
