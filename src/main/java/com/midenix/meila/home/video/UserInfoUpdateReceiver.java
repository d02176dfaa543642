/*
 * Listens for user-info broadcasts. When the User carried in the broadcast has the same slug as
 * the author in the video detail, it copies that user's sns_status onto the stored author, hands
 * the author to the user adapter and redraws the comment list. Extras that are missing, are not a
 * User, or describe another user are ignored.
 */
package com.midenix.meila.home.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

import java.io.Serializable;

class UserInfoUpdateReceiver extends BroadcastReceiver {
	final VideoDetailActivity activity;

	UserInfoUpdateReceiver(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			Serializable obj = intent.getSerializableExtra("user");

			if (obj == null) {
				return;
			}

			if (obj instanceof User) {
				User u = (User) obj;
				if (activity.videoDetail != null && activity.videoDetail.actor != null && activity.videoDetail.actor.user != null
						&& activity.videoDetail.actor.user.slug != null
						&& activity.videoDetail.actor.user.slug.equals(u.slug)) {
					activity.videoDetail.actor.user.sns_status = u.sns_status;
					activity.userAdapter.setData(activity.videoDetail.actor.user);
					activity.commentAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
