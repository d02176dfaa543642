/*
 * Title bar handler for HuatiAllPinglunActivity. Only the first left icon acts; all other title
 * bar actions are empty.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.TitleActionBar;

class HuatiAllPinglunTitleListener implements TitleActionBar.ActionListener {
	final HuatiAllPinglunActivity activity;

	HuatiAllPinglunTitleListener(HuatiAllPinglunActivity huatiAllPinglunActivity) {
		this.activity = huatiAllPinglunActivity;
	}

	@Override
	public void onClickTitle() {
	}

	@Override
	public void onClickLeftBtn() {
	}

	@Override
	public void onClickLeftIvFir() {
		// This calls the activity's own back method rather than onBackPressed.
		this.activity.back();
	}

	@Override
	public void onClickLeftIvSec() {
	}

	@Override
	public void onClickRightBtnfir() {
	}

	@Override
	public void onClickRightBtnSec() {
	}

	@Override
	public void onClickRightIvfir() {
	}

	@Override
	public void onClickRightIvSec() {
	}

	@Override
	public void onClickRightIvThr() {
	}
}
