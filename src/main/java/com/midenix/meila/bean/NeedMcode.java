/*
 * Tells whether a product code must be entered, along with the hint text for it.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class NeedMcode implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 是否需要商品编码
	 */
	public boolean need_mcode;
	
	/**
	 * 商品编码提示文字
	 */
	public String mcode_tip;
}
