/*
 * Reloads the collect list on pull to refresh. Only mode 1 resets page to 0, so other modes
 * continue from the current offset.
 */
package com.midenix.meila.home.vbook;

import com.midenix.meila.widget.PullToRefreshBase;

class VBookCollectRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final VBookCollectActivity activity;

    VBookCollectRefreshListener(VBookCollectActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onRefresh() {
		if(activity.listView.getCurrentMode() == 1)
    	{
			activity.page = 0;
    	}
		activity.loadData();
	}
}
