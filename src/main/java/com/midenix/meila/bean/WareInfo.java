/*
 * Jump label and jump data pair describing one ware link.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class WareInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String jump_label;
	public String jump_data;
}
