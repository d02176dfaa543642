/*
 * Three-option dialog listener for the seller. Item 0 posts message 75 to messageHandler. Item 1
 * opens the publish commodity screen for the current slug. Item 2 calls ConfirmDeleteWare. Other
 * positions are ignored.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.c2c.seller.PublishCommodityActivity;

class WareDetailSellerDialogListener implements DialogInterface.OnClickListener
{
    final WareDetailActivity activity;

    WareDetailSellerDialogListener(WareDetailActivity activity)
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
            case 2:
                activity.ConfirmDeleteWare();
                break;
        }
    }
}
