/*
 * On the user's own club page, adjusts the shown follow count from the broadcast user's sns_status
 * and then redraws the club stats.
 */
package com.midenix.meila.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class ClubBrandFollowReceiver extends BroadcastReceiver {

	final ClubBrandActivity activity;

	ClubBrandFollowReceiver(ClubBrandActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.isSelf) {
			User updateUser = (User) intent.getSerializableExtra("user");
			if (updateUser != null) {
				// Statuses 0 and 1 decrement the count and 10 and 11 increment it. Any other
				// status leaves it unchanged, but the stats are still redrawn.
				switch (updateUser.sns_status) {
				case 0:
				case 1:
					activity.showUser.follows_count--;
					break;
				case 10:
				case 11:
					activity.showUser.follows_count++;
					break;
				}
			}
			activity.showClubStats();
		}
	}
}
