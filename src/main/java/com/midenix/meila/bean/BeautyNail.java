/*
 * A serializable holder for a nail page: the current tag, a has_more paging flag, two banner lists
 * and the nail entries.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class BeautyNail implements Serializable{
	private static final long serialVersionUID = -1700261381209487238L;
	public StyleItem tag; //当前指甲标签
	public boolean has_more;
	public List<Banner> banners; //菜单
	public List<Banner> banners2; //焦点图
	public List<MassVtalk> nails; //指甲列表
}
