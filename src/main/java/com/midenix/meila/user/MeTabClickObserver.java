package com.midenix.meila.user;

import com.midenix.meila.menu.MainActivity;

/**
 * A tap on the tab that is already shown brings the "me" page back to its top.
 */
class MeTabClickObserver implements MainActivity.TabClickObserver {
	final MeActivity activity;

	MeTabClickObserver(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClicked(int curTabIdx, int lastTabIdx) {
		// A switch from another tab leaves the scroll position where it was.
		if (curTabIdx == lastTabIdx)
			activity.listView.setSelection(0);
	}
}
