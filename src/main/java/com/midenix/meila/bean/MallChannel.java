/*
 * Serializable channel description with slug, name, large and small icons, intro, source and
 * button icon.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MallChannel implements Serializable {
    private static final long serialVersionUID = 1L;

	public String slug;
	public String name;
	public String bigicon;
	public String smallicon;
	public String intro;
	public String source;
	public String btn_icon;
}
