/*
 * Interface exposing isDestory, the host Activity and its SearchSource to search code.
 */
package com.midenix.meila.menu;

import android.app.Activity;

import com.midenix.meila.bean.SearchSource;

public interface SearchHost{
	boolean isDestory();
	Activity getContext();
	SearchSource getSearchSource();
}
