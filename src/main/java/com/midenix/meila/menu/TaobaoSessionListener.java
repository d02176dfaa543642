/*
 * Session listener that reports a session's user id to the main activity whenever the session
 * changes and carries a non-empty user id; null sessions and empty ids are ignored.
 */
package com.midenix.meila.menu;

import android.text.TextUtils;

import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.midenix.meila.util.LogUtil;

class TaobaoSessionListener implements SessionListener{
	final MainActivity activity;
	TaobaoSessionListener(MainActivity mainActivity){
		activity = mainActivity;
	}
	@Override 
	public void onStateChanged(Session session)
	{
		if (session != null)
		{
			if (!TextUtils.isEmpty(session.getUserId()))
			{
				LogUtil.d("MainActivity", "Taobao UserId : " + "------" + session.getUserId() + "------");
				activity.reportOauthInfo(session.getUserId());
			}
		}
	}
}
