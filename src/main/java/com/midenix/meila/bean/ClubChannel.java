/*
 * A serializable channel entry with an icon, URL, intro and name.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ClubChannel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String icon;
	public String url;
	public String intro;
	public String name;
}
