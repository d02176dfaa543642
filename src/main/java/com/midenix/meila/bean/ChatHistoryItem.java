/*
 * A serializable chat summary: a user, the latest message time and text, and an unread count.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ChatHistoryItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public User user;
	public long latest_chat_time;
	public String latest_chat_content;
	public int unread_count;
}
