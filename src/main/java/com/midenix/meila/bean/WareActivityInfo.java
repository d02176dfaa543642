/*
 * One activity entry of a ware, holding title and icon strings.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class WareActivityInfo  implements Serializable{

	private static final long serialVersionUID = 1L;
	public String title;
	public String icon;
	
}
