/*
 * Opens the author's profile page when clicked, but only if the detail, actor, user and a
 * non-empty user slug all exist; the user slug is what identifies the profile.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class VideoAuthorClickListener implements View.OnClickListener {
	final VideoDetailActivity activity;

	VideoAuthorClickListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.videoDetail != null && activity.videoDetail.actor != null && activity.videoDetail.actor.user != null
				&& StringUtils.isNotEmpty(activity.videoDetail.actor.user.slug)) {
			// The statistics call is wrapped so that any exception it throws is only logged and
			// cannot stop the navigation that follows.
			try {
				StatFunctions.log_click_videodetailv5_title_avatar(activity.videoDetail.slug, activity.videoDetail.actor.user.slug);
			} catch (Exception e) {
				LogUtil.d("VideoDetailActivity", e.getMessage());
			}
			activity.startActivity(UserInfoCenterActivity.getStartActIntent(activity.currentActivity, activity.videoDetail.actor.user.slug));
		}
	}
}
