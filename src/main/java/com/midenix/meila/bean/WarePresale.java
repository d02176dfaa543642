/*
 * Presale note for a ware: a title with a jump label and data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class WarePresale  implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;
	public String jump_label;
	public String jump_data;
	
}
