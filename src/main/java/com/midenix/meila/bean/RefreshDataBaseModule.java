package com.midenix.meila.bean;

import java.io.Serializable;

public class RefreshDataBaseModule implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * offset is 0 when there is none; isRefreshing starts false and marks a refresh in progress.
	 */
	public String slug; // user slug/circle slug, tag slug
	public int offset; // 偏移量， 没有传0
	public boolean isRefreshing = false; //是否正在刷新
}
