package com.midenix.meila.bean;

/**
 * 登录场景
 *
 */
public enum LoginSence {
     /**
      * The two ware scenes share a comment, as do the two global sale scenes; cart and order are
      * the split.
      */
     cart_in_ware,       	 //站内商品页面
	
     order_in_ware,           //站内商品页面
	
     cart_in_globalsale,       //全球特卖
	
     order_in_globalsale,       //全球特卖
	 
	 other                      //其它
}
