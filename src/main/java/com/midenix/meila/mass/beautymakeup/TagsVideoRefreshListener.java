/*
 * Passes every pull-to-refresh callback straight to loadTagsVideo(true), which cancels a running
 * request and reloads from offset 0.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * 刷新监听器，重新刷新当前页面数据
 */
class TagsVideoRefreshListener implements PullToRefreshBase.OnRefreshListener{
    final TagsVideoActivity activity;

    TagsVideoRefreshListener(TagsVideoActivity tagsVideoActivity) {
        activity = tagsVideoActivity;
    }

	@Override
	public void onRefresh() {
		activity.loadTagsVideo(true);
	}
	
}
