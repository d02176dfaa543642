/*
 * Runnable that jumps the activity's listView back to position 0; an exception from setSelection
 * is caught and its message logged under the activity's name.
 */
package com.midenix.meila.mass.beautymakeup;

import com.midenix.meila.util.LogUtil;

/**
 * 回滚到顶部
 *
 */
class TagsVideoScrollToTopTask implements Runnable {
    final TagsVideoActivity activity;

    TagsVideoScrollToTopTask(TagsVideoActivity tagsVideoActivity) {
        activity = tagsVideoActivity;
    }

    @Override
    public void run() {
        try {
            activity.listView.setSelection(0);
        } catch (Exception e) {
            LogUtil.e("TagsVideoActivity", e.getMessage());
        }
    }
}
