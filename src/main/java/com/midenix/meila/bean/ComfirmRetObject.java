/*
 * A serializable confirmation result: an action code string and a payment page URL.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ComfirmRetObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public String action;// 1通知跳转支付页，0通知跳转我要买页。 
	public String order_confirm_url;// 网页支付地址 
}
