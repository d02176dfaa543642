/*
 * Removes a product from the collected products list when a broadcast carries its slug. The list
 * is then handed back to the adapter and redrawn, and the activity updates its background view.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class UserCollectsProductRemoveReceiver extends BroadcastReceiver
{
    final UserCollectsProductActivity activity;

    UserCollectsProductRemoveReceiver(UserCollectsProductActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String slug = intent.getStringExtra("slug");
        if(!TextUtils.isEmpty(slug))
        {
            // Linear scan that removes only the first product whose slug matches and then stops.
            // If nothing matches, the list is unchanged but is still handed to the adapter.
            int i = 0;
            do
            {
                if(i >= activity.products.size())
                    break;
                if(slug.equals(activity.products.get(i).slug))
                {
                    activity.products.remove(i);
                    break;
                }
                i++;
            } while(true);
            activity.adapter.setData(activity.products);
            activity.adapter.notifyDataSetChanged();
        }
        // This runs even when the slug is missing or empty, so every broadcast refreshes the
        // background view.
        activity.showBgView();
    }
}
