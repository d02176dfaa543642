/*
 * Detail of a user outfit album: the album, its circle, its dress list and share data.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户搭配详情
 * 
 */
public class WearAlbumDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public WearAlbumItem album;
	public MassItem circle;
	public List<DressItem> dresses;
	public ShareItem share;
}
