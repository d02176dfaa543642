/*
 * Serializable jump target with a price string and a mobile URL.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MbuyPurchaseInfo implements Serializable {

	public String jump_label;
	public String jump_data;
	public String price;
	public String mobile_url;
}
