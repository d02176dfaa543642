/*
 * Tab subclass that adds a tag string and a jump target.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MbuyTab extends Tab implements Serializable {

	public String tag;
	public String jump_label;
	public String jump_data;
}
