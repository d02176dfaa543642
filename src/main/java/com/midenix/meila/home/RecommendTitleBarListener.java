/*
 * Title-bar callback for the recommend and interest popup: the left button and the first right
 * icon close it, the first right button starts saving interests, and the other controls are
 * ignored.
 */
package com.midenix.meila.home;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.TitleActionBar;

class RecommendTitleBarListener implements TitleActionBar.ActionListener {
	final HomePopRecomendActivity activity;

	RecommendTitleBarListener(HomePopRecomendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickLeftIvFir() {
	}

	@Override
	public void onClickLeftIvSec() {
	}

	@Override
	public void onClickLeftBtn() {
		activity.back();
	}

	@Override
	public void onClickRightIvfir() {
		try {
			// A close statistic is logged only for the recommend and interests-edger types; an
			// exception from logging becomes a debug log, so back() still runs.
			switch (activity.openType) {
				case HomePopRecomendActivity.RECOMMEND_OPEN_TYPE:
					StatFunctions.log_click_peoplerecommend_close_button();
					break;
				case HomePopRecomendActivity.INTERESTS_EDGER_OPEN_TYPE:
					StatFunctions.log_click_userpreference_close_button();
					break;
			}
		} catch (Exception e) {
			LogUtil.d(activity.tag, e.getMessage());
		}
		activity.back();
	}

	@Override
	public void onClickRightIvSec() {
	}

	@Override
	public void onClickRightIvThr() {
	}

	@Override
	public void onClickRightBtnfir() {
		// Acts only while saveEnabled is false; isSubmitting is set before loadInterests, and the
		// save task reads it on success.
		if (!activity.saveEnabled) {
			activity.isSubmitting = true;
			activity.loadInterests();
		}
	}

	@Override
	public void onClickRightBtnSec() {
	}

	@Override
	public void onClickTitle() {
	}
}
