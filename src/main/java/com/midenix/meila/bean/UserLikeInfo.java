/*
 * Holds an item's like count, liked flag and likers, plus a local flag while a like request runs;
 * like_count starts at -1.
 */
package com.midenix.meila.bean;

import java.io.Serializable;
import java.util.List;

public class UserLikeInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int like_count = -1;
	public boolean is_liked;
	public List<User> like_users;
	
	// 本地添加
	public boolean isPraising = false; // 是否是在点赞中
}
