/*
 * A serializable key and value detail. Its type field, TYPE_text or TYPE_num, decides how the
 * value is shown.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ConstellationOption implements Serializable{
	private static final long serialVersionUID = 1L;
	public String key;
	public String value;
	public int type; // 显示方式[1:文本显示][2:数字显示]
	public static final int TYPE_text = 1;
	public static final int TYPE_num = 2;
}
