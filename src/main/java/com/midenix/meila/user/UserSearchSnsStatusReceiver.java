/*
 * Receiver that copies a broadcast User's sns_status onto the matching entries of
 * UserSearchActivity's users list and refreshes the adapter.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserSearchSnsStatusReceiver extends BroadcastReceiver {
	final UserSearchActivity activity;

	UserSearchSnsStatusReceiver(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		if (data != null) {
			Serializable userExtra = data.getSerializableExtra("user");
			// The "user" extra must be a User and the list must be non-empty; a missing or
			// different extra leaves the list unchanged.
			if ((userExtra != null) && (userExtra instanceof User) && (this.activity.users != null) && (this.activity.users.size() > 0)) {
				User user = (User) userExtra;
				for (int i = 0; i < this.activity.users.size(); i++) {
					// Entries match on equal, non-empty slugs. Every match is updated, and the
					// adapter is notified once per match.
					if ((this.activity.users.get(i) != null) && (!TextUtils.isEmpty(this.activity.users.get(i).slug)) && (!TextUtils.isEmpty(user.slug)) && (this.activity.users.get(i).slug.equals(user.slug))) {
						this.activity.users.get(i).sns_status = user.sns_status;
						this.activity.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
}
