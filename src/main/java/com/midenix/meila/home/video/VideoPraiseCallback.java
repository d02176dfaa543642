/*
 * Result callback for a praise request on the video; both outcomes clear the activity's isPraising
 * flag.
 */
package com.midenix.meila.home.video;

import android.content.Intent;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.VideoDetail;
import com.midenix.meila.util.ToastUtil;

class VideoPraiseCallback implements PraiseManager.PraiseCallback {
	final AbsVideoOperateActivity activity;
	final VideoDetail detail;

	VideoPraiseCallback(AbsVideoOperateActivity activity, VideoDetail videoDetail) {
		this.activity = activity;
		this.detail = videoDetail;
	}

	@Override
	public void OnOK(Praise praise, String slug) {
		activity.isPraising = false;
		if (detail.like_info != null) {
			// Success is broadcast with the video slug and the returned Praise, but only when the
			// detail has like_info.
			Intent mIntent = new Intent("HuatiDetailActivity_ACTION_DO_PRAISE");
			mIntent.putExtra("slug", activity.videoSlug);
			mIntent.putExtra("data", praise);
			activity.sendBroadcast(mIntent);
		}
	}

	@Override
	public void OnFailed(ServerResult result, String slug) {
		activity.isPraising = false;
		if (detail.like_info != null)
			activity.keyBoard.reSetPraise(detail.like_info.is_liked, false);
		ToastUtil.displayToast(activity.currentActivity, "操作失败");
	}
}
