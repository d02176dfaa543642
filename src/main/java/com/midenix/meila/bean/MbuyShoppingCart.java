/*
 * Serializable cart entry holding a jump target and a price kept as a string.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MbuyShoppingCart implements Serializable {

	public String jump_label;
	public String jump_data;
	public String price;
}
