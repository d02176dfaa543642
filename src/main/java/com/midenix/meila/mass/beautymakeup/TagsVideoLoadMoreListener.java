/*
 * Forwards the list's auto-load callback to the activity as loadTagsVideo(false), which continues
 * from the stored offset.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.AutoLoadListView;

/**
 * 加载更多
 *
 */
class TagsVideoLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final TagsVideoActivity activity;

    TagsVideoLoadMoreListener(TagsVideoActivity tagsVideoActivity) {
        activity = tagsVideoActivity;
    }

	@Override
	public void onload() {
		activity.loadTagsVideo(false);
	}
	
}
