/*
 * Response wrapper for a user's outfit album list.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户搭配列表
 * 
 */
public class WearAlbums implements Serializable {
	private static final long serialVersionUID = 1L;
	public List<WearAlbumItem> albums;
}
