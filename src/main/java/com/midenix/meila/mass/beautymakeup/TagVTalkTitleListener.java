/*
 * Title bar handler for TagVTalkListActivity in which only the first left icon does anything: it
 * calls the activity's back(). Every other title bar callback has an empty body, so those taps are
 * ignored.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.TitleActionBar;

class TagVTalkTitleListener implements TitleActionBar.ActionListener {
	final TagVTalkListActivity activity;

	TagVTalkTitleListener(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

	@Override
    public void onClickTitle() {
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
	public void onClickLeftBtn() {

	}

	@Override
	public void onClickLeftIvFir() {
		activity.back();
	}

	@Override
	public void onClickLeftIvSec() {

	}
}
