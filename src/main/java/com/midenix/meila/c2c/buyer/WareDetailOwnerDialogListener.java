/*
 * Two-option dialog listener for the ware's owner. Item 0 posts message 75 to messageHandler. Item
 * 1 opens the publish commodity screen for the activity's current slug. Other positions do
 * nothing.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.c2c.seller.PublishCommodityActivity;

class WareDetailOwnerDialogListener implements DialogInterface.OnClickListener
{
    final WareDetailActivity activity;

    WareDetailOwnerDialogListener(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        switch (which)
        {
            case 0:
                activity.messageHandler.sendEmptyMessage(75);
                break;
            case 1:
                activity.startActivity(PublishCommodityActivity.getStartActIntent(activity.activity, activity.slug));
                break;
        }
    }
}
