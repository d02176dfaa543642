/*
 * A recommended product with name, slug, a gongxiao string, and a star value kept as a string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductRecommendProduct implements Serializable{

	/**
	 * 商品推荐
	 */
	private static final long serialVersionUID = 5867009972448006996L;
	public String gongxiao;
	public String name;
	public String slug;
	public String star;

}
