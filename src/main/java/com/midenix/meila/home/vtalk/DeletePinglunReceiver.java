/*
 * Removes from the loaded comments the first one whose slug equals the "huati pinglun" extra, then
 * redraws the list.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A comment deleted (here or on another screen) leaves the list.
 */
class DeletePinglunReceiver extends BroadcastReceiver {
    final HuatiOtherUserPinglunListActivity activity;

    DeletePinglunReceiver(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String slug = intent.getStringExtra("huati pinglun");
        // A missing extra ends the loop at once. Returning after the first removal means the
        // shifted indexes are never read.
        for (int i = 0; slug != null && i < activity.pinglunList.size(); i++) {
            if (slug.equals(activity.pinglunList.get(i).slug)) {
                activity.pinglunList.remove(i);
                activity.pinglunAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
