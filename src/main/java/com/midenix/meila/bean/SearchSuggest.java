/*
 * Keyword suggestions for a search: a list of KeyWords under a heading title.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class SearchSuggest implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<KeyWords> keys; // 列表为空的时候不显示
	public String title; // 文案标题

}
