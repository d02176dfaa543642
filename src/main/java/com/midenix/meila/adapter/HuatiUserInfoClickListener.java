/*
 * Reads the user, callback and activity from the adapter when tapped, not when bound, so a tap
 * acts on whatever user the adapter holds at that moment.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.util.StringUtils;

/**
 * Opens the user centre for the adapter's current user, after notifying the callback; a null user
 * or empty slug does nothing.
 */
class HuatiUserInfoClickListener implements View.OnClickListener {
	final HuatiUserInfoAdapter adapter;

	HuatiUserInfoClickListener(HuatiUserInfoAdapter huatiUserInfoAdapter) {
		adapter = huatiUserInfoAdapter;
	}

	public void onClick(View v) {
		if(adapter.user != null && StringUtils.isNotEmpty(adapter.user.slug)){
			if(adapter.callback!=null){
				adapter.callback.jumpToUserInfo(adapter.user.slug);
			}
			// Navigation happens whether or not a callback is set. The callback only adds a notice
			// before the screen opens.
			adapter.activity.startActivity(UserInfoCenterActivity.getStartActIntent(adapter.activity, adapter.user.slug));
		}
	}
}
