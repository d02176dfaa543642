/*
 * Handles the shopping cart's messages: what 0 finishes the screen with a fade, and what 1 passes
 * msg.arg1 to showPanel2; other values are ignored.
 */
package com.midenix.meila.mbuy;

import android.os.Handler;
import android.os.Message;

/**
 * 购物车界面消息处理器
 */
class ShoppingCartHandler extends Handler{
	final ShoppingCartActivity activity;
	ShoppingCartHandler(ShoppingCartActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 返回
			activity.currentActivity.finish();
			activity.currentActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case 1:
			activity.showPanel2(msg.arg1);
			break;

		default:
			break;
		}
		
	}
	
}
