/*
 * Replaces the activity's ware with a WareItem received under "data" and redraws the detail with
 * fillWareDetail. An intent without that extra leaves the screen unchanged.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.WareItem;

class WareDetailItemReceiver extends BroadcastReceiver
{
    final WareDetailActivity activity;

    WareDetailItemReceiver(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if (intent != null)
        {
            WareItem ware = (WareItem) intent.getSerializableExtra("data");
            if (ware != null)
            {
                // The ware is assigned before fillWareDetail runs, so the redraw reads the new
                // item.
                activity.ware = ware;
                activity.fillWareDetail();
            }
        }
    }
}
