/*
 * Listens for like broadcasts. It reads the Praise under "data" and the slug under "slug", then
 * compares that slug with the current ware's.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Praise;

class WareDetailPraiseReceiver extends BroadcastReceiver
{
    final WareDetailActivity activity;

    WareDetailPraiseReceiver(WareDetailActivity activity)
    {
        this.activity= activity;
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        if (intent != null)
        {
            Praise praise = (Praise) intent.getSerializableExtra("data");
            String slug = intent.getStringExtra("slug");

            // A match requires both the ware and its slug to be non-null. The matching branch has
            // an empty body, so the activity is left unchanged in every case.
            if (activity.ware != null && activity.ware.slug != null && activity.ware.slug.equals(slug))
            {
            }
        }
    }
}
