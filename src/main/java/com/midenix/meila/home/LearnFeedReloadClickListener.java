/*
 * Reload button handler that shows the activity's progress dialog, then runs the same path as a
 * pull-to-refresh through the fragment's refreshListener.
 */
package com.midenix.meila.home;

import android.view.View;

/**
 * 点击重新加载按钮的监听器。
 */
class LearnFeedReloadClickListener implements View.OnClickListener {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedReloadClickListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		feedFragment.activity.showProgressDlg();
		feedFragment.refreshListener.onRefresh();
	}
}
