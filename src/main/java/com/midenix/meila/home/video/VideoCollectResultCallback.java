/*
 * Callback for a collect request on the video; a failure leaves everything unchanged.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.api.CollectHelper;

class VideoCollectResultCallback implements CollectHelper.CollectCallback {
	final VideoDetailActivity activity;

	VideoCollectResultCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * The new state comes from inverting the stored flag, for example true becomes false; other
	 * screens are then told and the button is redrawn with the new value.
	 */
	@Override
	public void onSucess(boolean toCollect) {
		// flip the local collect state after the server accepted the change
		if (activity.videoDetail.is_collected)
			activity.videoDetail.is_collected = false;
		else
			activity.videoDetail.is_collected = true;
		activity.toldOtherCollectStatuChange();
		activity.changeCollectBtnStatus(activity.videoDetail.is_collected);
	}

	@Override
	public void onFailed(boolean toCOllect) {
	}
}
