/*
 * Serializable result holding a banner list and a product list for one nail product page.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class NailProduct implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * banner列表数据源
	 */
	public List<Banner> banner;
	
	/**
	 * 产品列表数据源
	 */
	public List<SearchResultProduct> products;

}
