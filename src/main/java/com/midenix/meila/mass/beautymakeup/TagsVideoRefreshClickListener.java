/*
 * Any click on the blank layout calls loadTagsVideo(true), restarting the list from offset 0 after
 * cancelling any running request.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

/**
 * 重载监听器
 *
 */
class TagsVideoRefreshClickListener implements View.OnClickListener {
    final TagsVideoActivity activity;

    TagsVideoRefreshClickListener(TagsVideoActivity tagsVideoActivity) {
        activity = tagsVideoActivity;
    }

	@Override
	public void onClick(View v) {
		activity.loadTagsVideo(true);
	}
	
}
