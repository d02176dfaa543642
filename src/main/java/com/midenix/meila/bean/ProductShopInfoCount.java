/*
 * Three integer counts: talents, malls and recommend.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ProductShopInfoCount implements Serializable{
	/**
	 * 商品详情广告统计信息
	 */
	private static final long serialVersionUID = 3229192197900275186L;
	public int talents;
	public int malls;
	public int recommend;

}
