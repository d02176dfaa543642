/*
 * Holds per-category new-item counts and keeps two derived totals in preferences. count sums seven
 * fields; cart, follow feed and goods counts are left out. saveNum stores that sum and the feed
 * count, so getCountExceptFeedFromSp can later return the total minus feeds without an object.
 * copy and clear change only the in-memory fields, while clearSp zeroes the two stored totals.
 */
package com.midenix.meila.bean;

import com.midenix.meila.util.PrefUtil;

import java.io.Serializable;

public class UserInfoNums implements Serializable 
{
	public String TAG = "UserInfoNums";
	public int cosmeticbag; // 彩妆包
	public int show; // 秀单数
	public int chat; // 聊天
	public int feeds; // 活动新消息数
	public int friends; // 朋友
	public int pnmessage; // 提醒，例如新美币
	public int shipment; // 货物
	public int cart_number; // 购物车数量 
	public int follow_feed_count; // 关注新秀单数
	public int goods_sold_out_count;//已补货数
	public int goods_price_off_count;//降价数
	public boolean hasCoin = false;

	public int count()
	{
		return cosmeticbag + show + chat + feeds + friends + pnmessage + shipment;
	}
	
	public int countExceptFeed()
	{
	    // Example: feeds 3 and the other six summed fields totalling 5 give count 8, and this
	    // returns 5.
	    return count() - feeds;
	}
	
	public void copy(UserInfoNums aUserInfoNums)
	{
		if(aUserInfoNums != null){
			this.cosmeticbag = aUserInfoNums.cosmeticbag;
			this.show = aUserInfoNums.show;
			this.chat = aUserInfoNums.chat;
			this.feeds = aUserInfoNums.feeds;
			this.friends = aUserInfoNums.friends;
			this.pnmessage = aUserInfoNums.pnmessage;
			this.shipment = aUserInfoNums.shipment;
			this.cart_number = aUserInfoNums.cart_number;
			this.follow_feed_count = aUserInfoNums.follow_feed_count;
			this.goods_sold_out_count = aUserInfoNums.goods_sold_out_count;
			this.goods_price_off_count  = aUserInfoNums.goods_price_off_count;
		}
	}
	
	public void clear()
	{
		this.cosmeticbag = 0;
		this.show = 0;
		this.chat = 0;
		this.feeds = 0;
		this.friends = 0;
		this.pnmessage = 0;
		this.shipment = 0;
		this.cart_number = 0;
		this.follow_feed_count = 0;
	}
	
	public static void clearSp()
	{
		PrefUtil.save(SP_KEY_NUM, "0");
		PrefUtil.save(SP_KEY_NUM_FEED, "0");
	}
	
	private final static String SP_KEY_NUM = "user info new num";
	public static int getCountFromSp()
	{
		return PrefUtil.loadInt(SP_KEY_NUM, 0);
	}
	
	private static void setCountToSp(int count)
	{
		// Private, so only saveNum sets the stored total.
		PrefUtil.save(SP_KEY_NUM, String.valueOf(count));
	}
	
	private final static String SP_KEY_NUM_FEED = "user info new num feed";
	public static int getFeedFromSp()
	{
		return PrefUtil.loadInt(SP_KEY_NUM_FEED, 0);
	}
	
	private static void setFeedToSp(int aFeedNum)
	{
		PrefUtil.save(SP_KEY_NUM_FEED, String.valueOf(aFeedNum));
	}
	
	private static String SP_KEY_NUM_COIN = "user info new num coin";
	/**
	 * Saves the flag as text under its own key; getHasCoinFromSp reads that key as a boolean,
	 * default false.
	 */
	public static void setHasCoinToSp(String hasCoin){
		PrefUtil.save(SP_KEY_NUM_COIN, hasCoin);
	}
	public static boolean getHasCoinFromSp(){
		return PrefUtil.loadBoolean(SP_KEY_NUM_COIN, false);
	}
	
	public static int getCountExceptFeedFromSp()
	{
	    return getCountFromSp() - getFeedFromSp();
	}
	
	public static void saveNum(UserInfoNums num)
	{
		if(num != null){
			setCountToSp(num.count());
			setFeedToSp(num.feeds);
		}
	}
}
