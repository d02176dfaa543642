/*
 * A serializable bar with left and right text and a jump_label and jump_data pair.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ChatTopBar implements Serializable{
	private static final long serialVersionUID = 1L;
	public String left_text;
	public String right_text;
	public String jump_label;
	public String jump_data;
}
