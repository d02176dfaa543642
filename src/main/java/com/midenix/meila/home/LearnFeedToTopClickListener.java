/*
 * Click handler for the back-to-top icon: a click on to_top_iv logs the statistic, then asks the
 * fragment to post its list relocation; other view ids do nothing.
 */
package com.midenix.meila.home;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;

/**
 * 返回顶部按钮点击。
 */
class LearnFeedToTopClickListener implements View.OnClickListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedToTopClickListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_top_iv:
				StatFunctions.log_click_index_totopbutton();
				feedFragment.postLocateList();
				break;
		}
	}
}
