/*
 * Only records statistics for clicks in the user-info area: jumping to a profile logs action "0"
 * and following logs "1", each with the video slug and the user slug.
 */
package com.midenix.meila.home.video;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.adapter.HuatiUserInfoAdapter;
import com.midenix.meila.util.LogUtil;

class VideoUserActionListener implements HuatiUserInfoAdapter.UserInfoCallback {
	final VideoDetailActivity activity;

	VideoUserActionListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void jumpToUserInfo(String user_slug) {
		// Any exception from this call, including one from a missing video detail, is caught and
		// only logged.
		try {
			StatFunctions.log_click_videodetailv5_user_detail(activity.videoDetail.slug, user_slug, "0");
		} catch (Exception e) {
			LogUtil.d("VideoDetailActivity", e.getMessage());
		}
	}

	@Override
	public void doFollow(String user_slug) {
		try {
			StatFunctions.log_click_videodetailv5_user_detail(activity.videoDetail.slug, user_slug, "1");
		} catch (Exception e) {
			LogUtil.d("VideoDetailActivity", e.getMessage());
		}
	}
}
