/*
 * A serializable reply with an author, content and creation time.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

//跟帖
public class CommentReplys implements Serializable{
	private static final long serialVersionUID = 1L;
	public User user;//用户信息
	public String content;//跟帖内容
	public long create_time;//跟帖时间
}
