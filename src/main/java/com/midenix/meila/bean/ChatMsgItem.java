/*
 * A serializable chat message with sender, receiver, text or image content, and a local send
 * status. chat_type takes one of the CHAT_TYPE_ strings, and mStatus takes one of the STATUS_
 * codes, starting as STATUS_DONE.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class ChatMsgItem implements Serializable{
	private static final long serialVersionUID = 1L;
	public static final String CHAT_TYPE_TEXT = "text";
	public static final String CHAT_TYPE_IMG = "image";
	public static final String CHAT_TYPE_AUDIO = "audio";
	public static final String CHAT_TYPE_OBJ = "obj";
	
	public static final int STATUS_SENDING = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_DONE = 0;
	public User receiver;
	public User sender;
	public String content;
	public String chat_type;
	public long create_time;
	public String id;
	public String img;
	public ImageTask imgTask;
	public int img_height;
	public int img_width;
	public boolean isLocalImg = false;
	public long localID;
	public int mStatus = STATUS_DONE;

	public ChatMsgItem(){
	}
	
	/**
	 * Returns true only when a valid local user exists, the sender is set, and the sender's slug
	 * belongs to the local user.
	 */
	public boolean fromMe(){
		return (User.isUserValid() && (sender != null) && (User.isLocalUser(sender.slug)));
	}
	
	/**
	 * Copies only participants, content, create_time, id and mStatus, by reference. chat_type, the
	 * image fields, localID and imgTask keep their current values.
	 */
	public void copyItem(ChatMsgItem i){
		receiver = i.receiver;
		sender = i.sender;
		content = i.content;
		create_time = i.create_time;
		id = i.id;
		mStatus = i.mStatus;
	}
}
