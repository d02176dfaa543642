/*
 * Ware search response split into the wares to show and a block of keyword suggestions.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class SearchResultWare implements Serializable {

	private static final String TAG = "SearchResultWare";

	private static final long serialVersionUID = 1L;
	
	public SearchWares show;
	public SearchSuggest suggest;
}
