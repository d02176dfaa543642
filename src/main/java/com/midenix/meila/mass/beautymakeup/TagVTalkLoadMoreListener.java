/*
 * Forwards the list's auto-load callback to the activity as loadData(false), with no condition of
 * its own.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

//加载更多
class TagVTalkLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	final TagVTalkListActivity activity;

	TagVTalkLoadMoreListener(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

	@Override
	public void onload() {
		activity.loadData(false);
	}

}
