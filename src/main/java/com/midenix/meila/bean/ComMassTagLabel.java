/*
 * A serializable group of label items under a main title.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ComMassTagLabel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title; // 主标题
	public List<ComMassTagLabelItem> labels; 
}
