/*
 * On each received broadcast, re-reads the local user into the comment activity and, only when a
 * user is present, reloads the comment for cosmeticbagSlug.
 */
package com.midenix.meila.user.cosmeticbag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class UserChangeReceiver extends BroadcastReceiver {
	final ProductWriteCommentUsedActivity activity;

	UserChangeReceiver(ProductWriteCommentUsedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.localUser = User.getLocalUser();
		if (activity.localUser != null) activity.loadComment(activity.cosmeticbagSlug);
	}
}
