/*
 * Serializable buy-home payload combining search tips, cart, banners, entrance headings, tabs, a
 * BaseArrayList of modules and head info.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class MBuyHome implements Serializable{

    private static final long serialVersionUID = 1L;
	
	//顶部  购物车 search_tips
	public SearchTips search_tips;
	public MbuyShoppingCart shopping_cart;
	
	
	

	public List<Banner> banners;
	public List<MbuyTopEntrance> headings;
	public List<MbuyTab> tabs;
	public BaseArrayList<MbuyModule> modules;
	
	public HeadInfo head_info;
}
