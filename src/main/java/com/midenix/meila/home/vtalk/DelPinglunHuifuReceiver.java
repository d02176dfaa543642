/*
 * Receives a reply-deletion broadcast and passes the parent comment slug and the reply slug from
 * its extras to the activity; either is null if the sender left it out.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DelPinglunHuifuReceiver extends BroadcastReceiver {
	final AbsHuatiOperateActivity activity;

	DelPinglunHuifuReceiver(AbsHuatiOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String pinglunSlug = intent.getStringExtra("huati pinglun");
		String huifuSlug = intent.getStringExtra("huati pinglun huifu");
		this.activity.onDelPinglunHuifuSuccess(pinglunSlug, huifuSlug);
	}
}
