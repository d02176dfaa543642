/*
 * Broadcast receiver that swaps in an updated photo, carried as a serializable intent extra, for
 * the list item whose photo has the same slug. It then refreshes the show adapter.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class BeautyShowUpdateReceiver extends BroadcastReceiver {
    final UserBeautyListActivity activity;

    BeautyShowUpdateReceiver(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ShowPhoto p = (ShowPhoto) intent.getSerializableExtra("beauty show item info");
            for (int i = 0; i < this.activity.items.size(); i++) {
                // Only the first match is replaced. If the extra is missing, p is null, and the
                // resulting exception is caught and logged below.
                if (p.slug.equals(this.activity.items.get(i).photo.slug)) {
                    this.activity.items.get(i).photo = p;
                    this.activity.showAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.tag, e);
        }
    }
}
