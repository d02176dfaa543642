/*
 * Asks the VBook activity to load its next page when the auto-load list reaches its end.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.AutoLoadListView;

class VBookLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final VBookActivity activity;

    VBookLoadMoreListener(VBookActivity activity) {

        this.activity = activity;
    }

    @Override
	public void onload() {
		activity.startLoad();
	}
}
