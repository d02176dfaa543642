package com.midenix.meila.bean;

/**
 * The constants are lowercase, so name() returns them exactly as written, e.g. "vbook".
 */
public enum UserCollectType 
{
	product, // 商品收藏
	vbook, // 课程收藏
	dressalbum, // vtalk收藏
	ware,
	video
}
