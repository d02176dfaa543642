/*
 * Runnable that jumps the activity's contentListView to position 0; an exception from setSelection
 * is caught and its message logged under the activity's name.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.util.LogUtil;

class TagVTalkScrollToTopTask implements Runnable {
	final TagVTalkListActivity activity;

	TagVTalkScrollToTopTask(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

	@Override
    public void run() {
        try {
            activity.contentListView.setSelection(0);
        } catch (Exception e) {
            LogUtil.e("TagVTalkListActivity", e.getMessage());
        }
    }
}
