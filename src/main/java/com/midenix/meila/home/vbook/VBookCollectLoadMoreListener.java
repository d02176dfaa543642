/*
 * Loads the next page of the collect list through loadData() when the auto-load list reaches its
 * end.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.AutoLoadListView;

class VBookCollectLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final VBookCollectActivity activity;

    VBookCollectLoadMoreListener(VBookCollectActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onload() {
		activity.loadData();
	}
}
