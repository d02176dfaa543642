/*
 * Runnable that jumps the activity's contentListView back to position 0; any exception thrown is
 * caught and its message logged under the activity's name.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.util.LogUtil;

class TagsLatestVtalkScrollToTopTask implements Runnable {
    final TagsLatestVtalkActivity activity;

    TagsLatestVtalkScrollToTopTask(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
        activity = tagsLatestVtalkActivity;
    }

	@Override
    public void run() {
        try {
            activity.contentListView.setSelection(0);
        } catch (Exception e) {
            LogUtil.e("TagsLatestVtalkActivity", e.getMessage());
        }
    }

}
