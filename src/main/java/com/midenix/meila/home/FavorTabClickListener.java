/*
 * Scrolls the favor list back to item 0 when tab 0 is tapped while already current. Arriving from
 * another tab leaves the list alone, and failures are only logged.
 */
package com.midenix.meila.home;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;

class FavorTabClickListener implements MainActivity.TabClickObserver {
    final HomeFavorFeedFragment fragment;

    FavorTabClickListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onTabClicked(int curTabIdx, int lastTabIdx) {
		if (curTabIdx == 0 && curTabIdx == lastTabIdx) {
			try {
				fragment.contentListView.setSelection(0);
			} catch (Exception e) {
				LogUtil.e("HomeFavorFeedFragment", e);
			}
		}
	}
}
