/*
 * Share-bar action that ignores its data argument and starts the activity's collect-video flow.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class VideoCollectShareCallback implements ShareBarItem.IShareBarCallBack {
	final VideoDetailActivity activity;

	VideoCollectShareCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallBack(String data) {
		activity.doCollectVideo();
	}
}
