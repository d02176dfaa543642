/*
 * Broadcast receiver that routes app-wide action strings to MainActivity. Push-message and login
 * actions refresh news and user counters, and logout clears the cached counters. The push-switch
 * setting re-applies the message loop delay, and a successful constants fetch applies the tab
 * style and re-sends the push token. Actions are matched by exact string, and unknown actions are
 * ignored.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.LogWriter;
import com.midenix.meila.util.PrefUtil;

class MainActivityReceiver extends BroadcastReceiver{
	final MainActivity activity;
	 
	MainActivityReceiver(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
        if ("MessageService.getPushMsg".equals(intent.getAction())) // 接收到推送消息
        {
        	activity.refreshNews();
        	activity.fetchUserInfo();
        } 
        else if ("user login".equals(intent.getAction())) 
        {
    		LogWriter.writeLog("log_login step27");
        	// On login the loop delay is switched before the news loop starts, then news and
        	// counters are refreshed for the signed-in user.
        	activity.switchMsgLoopDelay();
        	activity.startNewsLoop();
        	activity.refreshNews();
        	activity.fetchUserInfo();
        } 
        else if ("user logout".equals(intent.getAction()))
        {
        	activity.resumePushService();
        	
        	// 删除动态播放的时间
        	PrefUtil.save("dynamic time", "");
        	
        	// Clears both the application's in-memory counters and their stored copy before
        	// refreshing news.
        	activity.application.userInfoNums.clear();
        	UserInfoNums.clearSp();
        	activity.refreshNews();
        }
        else if ("UserInfoSettingActivity.ACTION_MSG_PUSH_SWITCH".equals(intent.getAction()))
        {
        	// Exceptions from switching the delay are logged and swallowed, so this branch does
        	// not throw out of onReceive.
        	try {
        		activity.switchMsgLoopDelay();
        	}
        	catch(Exception e) {
        		LogUtil.e("MainActivity", e);
        	}
        }
        else if ("refresh news".equals(intent.getAction()))
        {
        	activity.refreshNews();
        }
        else if ("get_const_succeed".equals(intent.getAction()))
        {
        	activity.applyTabStyle();
        	activity.refreshPushToken(activity.pushToken);
        }
	}
}
