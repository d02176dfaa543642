/*
 * Serializable share request that pairs a ShareParams payload with a channel code held in cha.
 */
package com.midenix.meila.bean;

import java.io.Serializable;

/***********************************************
 * explain: shareInfo 包含shareInfo 和channel
 **********************************************/
public class JsShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public static final int SHARE_CHANNEL_ALL = 0; // 全部
    public static final int SHARE_CHANNEL_WX_FRIEND = 1; //微信好友
    public static final int SHARE_CHANNEL_WX_FRIEND_CIRCLE = 2; //微信朋友圈
    public static final int SHARE_CHANNEL_QQ_FRIEND = 3;// qq好友
    public static final int SHARE_CHANNEL_QQ_ZONE = 4; // qq空间
    public static final int SHARE_CHANNEL_SINNA_WB = 5; // 新浪微博
    public static final int SHARE_CHANNEL_TENCENTT_WB = 6; // 腾讯微博
    public static final int SHARE_CHANNEL_RENREN=7; //人人
    public static final int SHARE_CHANNEL_SNAPSHOT_WX_FRIEND_CIRCLE = 8; //长截图分享到微信朋友圈
    public static final int SHARE_CHANNEL_SNAPSHOT_SINA = 9; //长截图分享到新浪微博
    
	/**
	 * Holds one of the SHARE_CHANNEL_ values above, 0 through 9; this class does not check the
	 * range itself.
	 */
	public int cha;
	/**
	 * Content to share on the channel given by cha.
	 */
	public ShareParams shareInfo;
	
}
