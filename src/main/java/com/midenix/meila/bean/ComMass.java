/*
 * A serializable page that holds a style tag, a has_more paging flag, banners, small buttons and a
 * list of entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ComMass implements Serializable{
	private static final long serialVersionUID = 1734776015528243103L;
	public StyleItem tag;
	public boolean has_more;
	public List<Banner> banners2;
	public List<Banner> buttons; //banner2的小图标，比如：我来押题，咨询达人
	public List<MassVtalk> common_vtalks; //发现标签更多相关逻辑  使用vtalk
}
