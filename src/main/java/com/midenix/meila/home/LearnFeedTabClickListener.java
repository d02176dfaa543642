/*
 * Tab observer that moves the learn feed list back to row 0 when tab 0 is tapped while it is
 * already the current tab; other tab changes are ignored.
 */
package com.midenix.meila.home;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;

/**
 * TAB点击回调，重复点击首个TAB时列表回到顶部。
 */
class LearnFeedTabClickListener implements MainActivity.TabClickObserver {
	final HomeLearnFeedFragment feedFragment;

	LearnFeedTabClickListener(HomeLearnFeedFragment fragment) {
		this.feedFragment = fragment;
	}

	@Override
	public void onTabClicked(int curTabIdx, int lastTabIdx) {
		if (curTabIdx == 0 && curTabIdx == lastTabIdx) {
			try {
				// A failure here is only logged.
				feedFragment.listView.setSelection(0);
			} catch (Exception e) {
				LogUtil.e("HomeLearnFeedFragment", e);
			}
		}
	}
}
