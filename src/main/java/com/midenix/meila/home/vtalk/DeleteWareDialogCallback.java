/*
 * Keeps the ware chosen for removal. Confirming sends its slug, the wares item type and the ware
 * to the page's doPinglunOperate, while cancelling leaves the topic as it is.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.WareItem;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirms taking a ware off the topic.
 */
class DeleteWareDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final HuatiDetailActivity activity;
    final WareItem ware;

    DeleteWareDialogCallback(HuatiDetailActivity activity, UnifyPopupDialog dialog, WareItem ware) {
        this.activity = activity;
        this.ware = ware;
    }

    @Override
    public void positiveClick() {
        activity.doPinglunOperate(ware.slug, TopicDetailActivity.DeleteItemType.wares, ware);
    }

    @Override
    public void negativeClick() {
    }
}
