/*
 * Click handler on the avatar of a sent chat message: it starts the user info screen for the
 * message sender's slug, using the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.user.UserInfoCenterActivity;

class AvatarClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final ChatMsgItem message;

	AvatarClickListener(ChatMessageAdapter adapter, ChatMsgItem message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(UserInfoCenterActivity.getStartActIntent(adapter.activity, message.sender.slug));
	}
}
