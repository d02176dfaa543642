/*
 * Image item paired with a jump label and jump data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class VItem implements Serializable {

	public ImgItem imgs;
	public String jump_label;
	public String jump_data;

}
