/*
 * Serializable button entry with title, image, jump target and a browsed flag.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MakeupShowItem implements Serializable {
    private static final long serialVersionUID = 1L;

	public String title;
	public String img;
	public String jump_label;
	public String jump_data;
	public boolean is_browse;
}
