/*
 * Applies a broadcast photo update across the top-list tabs. In each of the first three tab lists,
 * the first photo with the same slug is replaced in place by the ShowPhoto from the intent. Only
 * the current tab's adapter is told to refresh, and this runs even when the update threw and was
 * logged.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class ShowPhotoUpdateReceiver extends BroadcastReceiver {
    final BeautyTopListWithTabActivity activity;

    ShowPhotoUpdateReceiver(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ShowPhoto showPhoto = (ShowPhoto) intent.getSerializableExtra("beauty show item info");
            // tabPhotos must hold at least three lists; a shorter array throws here, and the
            // exception is logged after any earlier tabs were updated.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < activity.tabPhotos[i].size(); j++) {
                    if (showPhoto.slug.equals(activity.tabPhotos[i].get(j).slug)) {
                        activity.tabPhotos[i].remove(j);
                        activity.tabPhotos[i].add(j, showPhoto);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(activity.tag, e);

        }

        activity.tabAdapters[activity.currentTab].notifyDataSetChanged();
    }
}
