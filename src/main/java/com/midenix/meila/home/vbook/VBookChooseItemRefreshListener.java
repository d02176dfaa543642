/*
 * Reloads the choose-item list on pull to refresh.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.PullToRefreshBase;

class VBookChooseItemRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final VBookChooseItemActivity activity;

    VBookChooseItemRefreshListener(VBookChooseItemActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onRefresh() {
		// Mode 1 resets page and lastCreateTime to 0, so getChooseList starts again from the first
		// page. Other modes keep the cursor.
		if(activity.listView.getCurrentMode() == 1){
			activity.page = 0;
			activity.lastCreateTime = 0;
		}
		activity.getChooseList();
	}
}
