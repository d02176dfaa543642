/*
 * Receives praise-state broadcasts and hands each valid one to a new background thread running
 * LearnFeedPraiseUpdateTask, which copies the like state into matching feed items.
 */
package com.midenix.meila.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

import java.io.Serializable;

/**
 * 点赞状态变化的广播接收
 */
class LearnFeedPraiseReceiver extends BroadcastReceiver {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedPraiseReceiver(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		Serializable data = intent.getSerializableExtra("data");
		String slug = intent.getStringExtra("slug");
		// A broadcast is dropped unless "data" holds a Praise and "slug" is non-empty.
		if (data == null || !(data instanceof Praise) || TextUtils.isEmpty(slug))
			return;

		Praise p = (Praise) data;

		new Thread(new LearnFeedPraiseUpdateTask(this, slug, p)).start();
	}
}
