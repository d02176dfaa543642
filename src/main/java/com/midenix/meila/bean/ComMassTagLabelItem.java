/*
 * A serializable pair of a label name and its display title.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ComMassTagLabelItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String label; // 标签名字
	public String label_title; // 标签标题
}
