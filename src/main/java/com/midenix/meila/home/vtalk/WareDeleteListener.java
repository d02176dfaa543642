/*
 * Confirm callback for removing a ware: the positive button passes the item's slug, the wares type
 * and the item to executeDeleteItem, and the negative button does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class WareDeleteListener implements UnifyPopupDialog.UnifyPopupCallback {
    private final TopicDetailActivity activity;
    private final WareItem item;

    WareDeleteListener(TopicDetailActivity topicDetailActivity, WareItem item) {
        this.activity = topicDetailActivity;
        this.item = item;
    }

    @Override
    public void positiveClick() {
        activity.executeDeleteItem(item.slug, TopicDetailActivity.DeleteItemType.wares, item);
    }

    @Override
    public void negativeClick() {
    }
}
