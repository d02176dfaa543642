/*
 * Title bar handler for ChooseWareActivity. Only the first left icon does anything; every other
 * title bar action is empty.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.TitleActionBar;

class ChooseWareTitleBarListener implements TitleActionBar.ActionListener {
	final ChooseWareActivity activity;

	ChooseWareTitleBarListener(ChooseWareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickTitle() {
	}

	@Override
	public void onClickLeftBtn() {
	}

	@Override
	public void onClickLeftIvFir() {
		// Going through onBackPressed means any back handling the activity overrides also applies
		// to this icon.
		this.activity.onBackPressed();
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
