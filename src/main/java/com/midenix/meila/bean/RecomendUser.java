package com.midenix.meila.bean;

import java.io.Serializable;

/**
 * 
 * 精选达人 推荐用户
 * 
 *
 */
public class RecomendUser implements Serializable {

	/** 用户 */
	public User user;
	/** 是否默认关注 */
	public boolean default_follow;
	/** 是否选中 */
	public boolean isChecked;
	/** short_des */
	public String short_des;

}
