/*
 * Loads the next page when the auto-loading list reaches its end.
 */
package com.midenix.meila.user.more;

import com.midenix.meila.widget.AutoLoadListView;

class MoreAppLoadListener implements AutoLoadListView.OnAutoLoadListener {
	final MoreAppActivity activity;

	MoreAppLoadListener(MoreAppActivity act) {
		activity = act;
	}

	@Override
	public void onload() {
		// Nothing loads while pageIndex is 0 or below.
		if (activity.pageIndex > 0) {
			activity.loadData();
		}
	}
}
