/*
 * Handles actions of the publish dialog opened from WareDetailTask, reaching the activity through
 * the task's activity field. Publishing more opens the publish commodity screen with no ware slug.
 * Redo and cancel do nothing.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.c2c.seller.PublishCommodityActivity;
import com.midenix.meila.widget.MyPublishDialog;

class WareDetailPublishDialogListener implements MyPublishDialog.OnPublishActionListener
{
    final WareDetailActivity.WareDetailTask holder;

    WareDetailPublishDialogListener(WareDetailActivity.WareDetailTask holder)
    {
        this.holder= holder;
    }

    @Override
    public void onRedoPublishCommodity()
    {

    }

    @Override
    public void onPublishCommodityMore()
    {
        holder.activity.startActivity(PublishCommodityActivity.getStartActIntent(holder.activity));
    }

    @Override
    public void onCancle()
    {

    }
}
