/*
 * Broadcast receiver that takes the MassItem from the "data" extra and copies its is_follow onto
 * the recommendList entry with the same slug. After the update it sends message 25 to the activity
 * handler.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.MassItem;

import java.util.Iterator;

class MassAddUpdateReceiver extends BroadcastReceiver {
    final MassAddListActivity activity;

    MassAddUpdateReceiver(MassAddListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            MassItem item = (MassItem) intent.getSerializableExtra("data");
            // A missing item or an empty list skips the scan entirely.
            if (item != null && activity.recommendList.size() > 0) {
                Iterator iterator = activity.recommendList.iterator();
                // The scan stops at the first slug match. If no entry matches, nothing changes and
                // no message is sent.
                do {
                    if (!iterator.hasNext())
                        break;
                    MassItem recommended = (MassItem) iterator.next();
                    if (recommended.slug.equals(item.slug)) {
                        recommended.is_follow = item.is_follow;
                        activity.handler.sendEmptyMessage(25);
                        return;
                    }
                } while (true);
            }
        }
    }
}
