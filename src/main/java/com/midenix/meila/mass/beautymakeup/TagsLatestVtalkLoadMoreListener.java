/*
 * Forwards the list's auto-load callback to the activity as loadData(false), a non-refresh load,
 * with no condition added.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

//加载更多
class TagsLatestVtalkLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	final TagsLatestVtalkActivity activity;

	TagsLatestVtalkLoadMoreListener(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
		activity = tagsLatestVtalkActivity;
	}

	@Override
	public void onload() {
		activity.loadData(false);
	}

}
