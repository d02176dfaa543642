/*
 * Title bar handler for the cosmetic bag activity, where only the first left icon does anything,
 * finishing the activity; every other title bar action is an empty no-op.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.TitleActionBar;

class TitleBarListener implements TitleActionBar.ActionListener {
	final UserCosmeticbagActivity activity;

	TitleBarListener(UserCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClickTitle() {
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

	@Override
	public void onClickLeftBtn() {
	}

	@Override
	public void onClickLeftIvFir() {
		activity.finish();
	}

	@Override
	public void onClickLeftIvSec() {
	}
}
