/*
 * Groups five per-tab values for a user, each pairing an item count with that group's latest
 * update timestamp.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class UserTabNum implements Serializable {

	private static final long serialVersionUID = -4838952790362263760L;
	public UserTabNumValue collect; // 第一个参数为数据量， 第二个为该分组最近一个的更新时间戳
	public UserTabNumValue comment;
	public UserTabNumValue fans;
	public UserTabNumValue follows;
	public UserTabNumValue msg;
}
