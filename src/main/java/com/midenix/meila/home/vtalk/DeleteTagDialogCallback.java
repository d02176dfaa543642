/*
 * Keeps the tag chosen for removal. On confirm it hands doPinglunOperate the tags item type and
 * the tag itself; cancel does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirms taking a tag off the topic.
 */
class DeleteTagDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final HuatiDetailActivity activity;
    final VtalkTag tag;

    DeleteTagDialogCallback(HuatiDetailActivity activity, UnifyPopupDialog dialog, VtalkTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void positiveClick() {
        // The numeric tag_id is turned into a string, because the operation takes its key as a
        // string.
        activity.doPinglunOperate(String.valueOf(tag.tag_id), TopicDetailActivity.DeleteItemType.tags, tag);
    }

    @Override
    public void negativeClick() {
    }
}
