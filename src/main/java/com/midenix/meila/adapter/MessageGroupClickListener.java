/*
 * Opens the screen that matches a message group's type when its row is tapped. It checks for chat
 * first, then SNS, then common groups, and shows a centered toast for any other type. Each target
 * is started from the adapter's activity for the local user.
 */
package com.midenix.meila.adapter;

import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.MessageGroup;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserFansActivity;
import com.midenix.meila.user.UserNotifyMessageActivity;
import com.midenix.meila.user.chat.ChatHistoryActivity;
import com.midenix.meila.util.ToastUtil;

class MessageGroupClickListener implements View.OnClickListener {

	final MessageGroupAdapter adapter;
	final MessageGroup group;

	MessageGroupClickListener(MessageGroupAdapter adapter, MessageGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		// Chat and common groups pass the local user's slug, and common groups also pass
		// group_name. The SNS branch passes the whole local user with fixed extra arguments.
		if (group.isChat()) {
			Intent intent = ChatHistoryActivity.getStartActIntent(adapter.activity, User.getLocalUserSlug(), true);
			adapter.activity.startActivity(intent);
		} else if (group.isSns()) {
			Intent intent = UserFansActivity.getStartActIntent(adapter.activity, User.getLocalUser(), 2, true);
			adapter.activity.startActivity(intent);
		} else if (group.isCommon()) {
			Intent intent = UserNotifyMessageActivity.getStartActIntent(adapter.activity, User.getLocalUserSlug(), group.group_name);
			adapter.activity.startActivity(intent);
		} else {
			ToastUtil.displayToastCenter(adapter.activity, adapter.activity.getString(R.string.common_no_jump));
		}
	}
}
