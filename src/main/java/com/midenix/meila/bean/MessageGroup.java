/*
 * Describes one message group for display and classifies it by group_name, which holds one of the
 * MESSAGE_GROUP_TYPE_* strings. The three is* checks call equals on a constant with group_name as
 * the argument, so a null group_name yields false rather than throwing.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

public class MessageGroup implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * icon url
	 */
	public String icon;
	
	/**
	 * 消息组类型, 见 MESSAGE_GROUP_TYPE_*
	 */
	public String group_name;
	
	/**
	 * 消息组名称
	 */
	public String title;
	
	/**
	 * 更新时间
	 */
	public long update_time;
	
	/**
	 * 描述
	 */
	public String summary;
	
	/**
	 * 未读消息数
	 */
	public int unread_count;
	
	public static final String MESSAGE_GROUP_TYPE_CHAT = "msg_chat";  //私信消息列表
	public static final String MESSAGE_GROUP_TYPE_SNS = "msg_sns";   //动态消息列表
	public static final String MESSAGE_GROUP_TYPE_MEILA = "msg_meila";  //通知消息列表
	public static final String MESSAGE_GROUP_TYPE_VTALK = "msg_vtalk";  //话题消息列表
	public static final String MESSAGE_GROUP_TYPE_TRADE = "msg_trade";  //交易消息列表
	public static final String MESSAGE_GROUP_TYPE_PRIZE = "msg_prize";  //抽奖消息列表
	
	public boolean isChat()//是否是私信
	{
	    return MESSAGE_GROUP_TYPE_CHAT.equals(group_name);
	}
	public boolean isSns()//是否是动态消息
	{
	    return MESSAGE_GROUP_TYPE_SNS.equals(group_name);
	}
	/**
	 * True for the meila, vtalk, trade and prize types; chat, sns, any other value or null give
	 * false, so any group_name satisfies at most one of the three checks.
	 */
	public boolean isCommon()//是否是普通消息
	{
	    return MESSAGE_GROUP_TYPE_MEILA.equals(group_name)
	    || MESSAGE_GROUP_TYPE_VTALK.equals(group_name)
	    || MESSAGE_GROUP_TYPE_TRADE.equals(group_name)
	    || MESSAGE_GROUP_TYPE_PRIZE.equals(group_name);
	}
	
}
