/*
 * Reloads the collect list from its first page when the empty-state view is tapped. The button
 * callback does nothing.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.ActivityBackgroundView;

class VBookCollectEmptyViewListener implements ActivityBackgroundView.ActionListener {

    final VBookCollectActivity activity;

    VBookCollectEmptyViewListener(VBookCollectActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onClickButton() {
	}

	@Override
	public void onClickView() {
		activity.page = 0;
		activity.loadData();
	}
}
