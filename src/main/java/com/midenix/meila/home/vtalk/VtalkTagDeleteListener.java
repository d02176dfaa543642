/*
 * Confirm callback for removing a tag: the positive button passes the numeric tag_id as a string,
 * e.g. 42 becomes "42", with the tags type and the tag to executeDeleteItem; negative does
 * nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.VtalkTag;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class VtalkTagDeleteListener implements UnifyPopupDialog.UnifyPopupCallback {
    private final TopicDetailActivity activity;
    private final VtalkTag tag;

    VtalkTagDeleteListener(TopicDetailActivity topicDetailActivity, VtalkTag tag) {
        this.activity = topicDetailActivity;
        this.tag = tag;
    }

    @Override
    public void positiveClick() {
        activity.executeDeleteItem(String.valueOf(tag.tag_id),
                TopicDetailActivity.DeleteItemType.tags, tag);
    }

    @Override
    public void negativeClick() {
    }
}
