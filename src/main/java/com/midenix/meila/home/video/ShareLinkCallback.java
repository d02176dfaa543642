/*
 * Share-bar action that copies the video link. It builds the URL from the configured share prefix
 * plus "/video/<slug>/", takes the video title as the text or a fixed fallback when the detail or
 * its title is missing, and passes both to doCopyLink.
 */
package com.midenix.meila.home.video;

import android.text.TextUtils;

import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.openplatform.bean.ShareBarItem;
import com.midenix.meila.util.UrlUtil;

class ShareLinkCallback implements ShareBarItem.IShareBarCallBack {
	final VideoDetailActivity activity;

	ShareLinkCallback(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallBack(String data) {
		String share_url = UrlUtil.concatUrl(MeilaConst.getConst().ShareHttpPrefix, "/video/" + activity.videoSlug + "/");
		final String mShareContent = activity.videoDetail != null && !TextUtils.isEmpty(activity.videoDetail.title) ? activity.videoDetail.title : "示例";
		activity.doCopyLink(mShareContent, share_url);
	}
}
