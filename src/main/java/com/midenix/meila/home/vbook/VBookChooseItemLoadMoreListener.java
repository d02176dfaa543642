/*
 * Starts the next page load of the choose-item list when the auto-load list reaches its end,
 * through getChooseList().
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.AutoLoadListView;

class VBookChooseItemLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final VBookChooseItemActivity activity;

    VBookChooseItemLoadMoreListener(VBookChooseItemActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onload() {
		activity.getChooseList();
	}
}
