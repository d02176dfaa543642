/*
 * Opens a chat with the page's user when one is loaded and canChatWith allows it. Otherwise it
 * shows a toast.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.util.ToastUtil;

class ClubUserChatClickListener implements View.OnClickListener {

	final ClubUserActivity activity;

	ClubUserChatClickListener(ClubUserActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		// A null page user takes the toast branch, because the null check short-circuits before
		// canChatWith is called.
		if (activity.pageUser != null && activity.pageUser.canChatWith())
			activity.startActivity(ChatContentActivity.getStartActIntent(activity.currentActivity, activity.pageUser.slug, activity.pageUser.nickname, false));
		else
			ToastUtil.displayToast(activity.currentActivity, "当前不是互粉状态，不能聊天哦");
	}
}
