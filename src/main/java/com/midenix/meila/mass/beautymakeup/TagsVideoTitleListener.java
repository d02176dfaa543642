/*
 * Title bar handler for TagsVideoActivity in which only the first left icon reacts, calling the
 * activity's back(). Every other callback, including the title and right-side icons and buttons,
 * has an empty body, so those taps are ignored.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.TitleActionBar;

/**
 * 标题栏监听
 *
 */
class TagsVideoTitleListener implements TitleActionBar.ActionListener {
    final TagsVideoActivity activity;

    TagsVideoTitleListener(TagsVideoActivity tagsVideoActivity) {
        activity = tagsVideoActivity;
    }

	@Override
    public void onClickTitle() {
    }

	@Override
    public void onClickRightIvfir() {// 右侧图标1

    }

	@Override
    public void onClickRightIvSec() {// 右侧图标2

    }

	@Override
    public void onClickRightIvThr() {// 右侧图标3

    }

	@Override
	public void onClickRightBtnfir() {// 右侧按钮1

	}

	@Override
	public void onClickRightBtnSec() {// 右侧按钮2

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
