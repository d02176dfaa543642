package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.user.chat.ChatContentActivity;
import com.midenix.meila.util.ToastUtil;

/**
 * Opens a chat with the shown user, when the two may chat; needs a login.
 */
class ChatClickListener implements View.OnClickListener {
	final UserOtherInfoShowActivity activity;

	ChatClickListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a shown user or a login, the click does nothing.
		if (activity.showUser == null || !activity.checkUserLogin(null))
			return;
		// canChatWith decides. The toast tells the user that chatting needs following each other.
		if (activity.showUser.canChatWith()) {
			activity.startActivity(ChatContentActivity.getStartActIntent(activity.currentActivity, activity.showUser.slug,
					activity.showUser.nickname, false));
		} else {
			ToastUtil.displayToast(activity, "互相关注后才能聊天哦");
		}
	}
}
