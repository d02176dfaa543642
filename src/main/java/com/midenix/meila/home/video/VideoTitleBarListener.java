/*
 * Title-bar actions for the video detail page. The third and second right icons call shareToWchat
 * and shareToPyq. The first right icon logs a statistic and opens the share panel. The first left
 * icon goes back unless checkInputDonotExit returns true, and the remaining actions do nothing.
 */
package com.midenix.meila.home.video;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.TitleActionBar;

class VideoTitleBarListener implements TitleActionBar.ActionListener {
	final VideoDetailActivity activity;

	VideoTitleBarListener(VideoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickTitle() {
	}

	@Override
	public void onClickRightIvThr() {
		activity.shareToWchat();
	}

	@Override
	public void onClickRightIvSec() {
		activity.shareToPyq();
	}

	@Override
	public void onClickRightIvfir() {
		try {
			StatFunctions.log_click_videodetailv5_title_more(activity.videoSlug);
		} catch (Exception e) {
			LogUtil.d("VideoDetailActivity", e.getMessage());
		}
		activity.doShare();
	}

	@Override
	public void onClickRightBtnfir() {
	}

	@Override
	public void onClickRightBtnSec() {
	}

	@Override
	public void onClickLeftIvSec() {
	}

	@Override
	public void onClickLeftIvFir() {
		if (!activity.checkInputDonotExit())
			activity.back();
	}

	@Override
	public void onClickLeftBtn() {
	}
}
