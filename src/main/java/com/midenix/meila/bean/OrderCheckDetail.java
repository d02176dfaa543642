/*
 * Serializable data for checking an order: sub-ware, postage, ware name, remaining stock, product
 * code, seller, coin exchange rate and coin limit.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class OrderCheckDetail implements Serializable
{
	private static final long serialVersionUID = 1L;
	public WareSubWare sub_ware;
	public double postage;
	public String ware_name; 
	public int limit_count = 0; //余货
	public String m_code; // 商品编码
	public User seller_user;
	public float coin_exchange_rate;
	public int coin_limit;
}
