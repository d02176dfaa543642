/*
 * A serializable group of users under a display title.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class ClassifyAdviser implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title; // 例如 美容顾问
	public List<User> list; // 美容顾问列表
}
