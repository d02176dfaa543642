/*
 * One piece of a split reply: its text and its header spans.
 */
package com.midenix.meila.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条回复被拆成几个Unit
 * 
 */
public class ReplyUnit {
	public String content;
	public List<ReplyHeader> replyHeaders = new ArrayList<ReplyHeader>();

}
