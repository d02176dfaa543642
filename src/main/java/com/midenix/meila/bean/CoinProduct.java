/*
 * A serializable product offer with a remaining count and time, postage, price, a coin amount, a
 * jump label and data pair, and the product.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class CoinProduct implements Serializable{
	private static final long serialVersionUID = 1L;
	public int left_count;
	public String left_time;
	public double postage;
	public double price;
	public int coin;
	public String jump_label;
	public String jump_data;
	public SearchResultProduct product;
}
