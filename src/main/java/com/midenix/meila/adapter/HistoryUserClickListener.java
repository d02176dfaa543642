/*
 * Opens the other-user info screen for the user of a chat history item when its bound view is
 * tapped, and skips a null item.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ChatHistoryItem;
import com.midenix.meila.menu.BaseActivityGroup;

final class HistoryUserClickListener implements View.OnClickListener {
	final ChatHistoryItem item;
	final BaseActivityGroup activity;
	HistoryUserClickListener(ChatHistoryItem item,BaseActivityGroup activity) {
		this.item = item;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(item!=null)
			activity.jumpToOtherUserInfoShow(item.user);
	}
}
