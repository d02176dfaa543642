/*
 * Title-bar callback for the compilation activity where only the first left icon acts, by calling
 * the activity's back method; every other icon, button and the title are accepted and ignored.
 */
package com.midenix.meila.home;

import com.midenix.meila.widget.TitleActionBar;

class CompilationTitleBarListener implements TitleActionBar.ActionListener {
	final MakeupCompilationActivity activity;

	CompilationTitleBarListener(MakeupCompilationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickLeftIvFir() {
		activity.back();
	}

	@Override
	public void onClickLeftIvSec() {
	}

	@Override
	public void onClickLeftBtn() {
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
	public void onClickRightBtnfir() {
	}

	@Override
	public void onClickRightBtnSec() {
	}

	@Override
	public void onClickTitle() {
	}

}
