/*
 * Applies a broadcast photo update to the big-image gallery. The ShowPhoto in the intent replaces
 * the first photo with the same slug, at the same index. Then the pager and the info for the
 * current page are refreshed.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class ShowItemUpdateReceiver extends BroadcastReceiver {
    final ShowBigImagesActivityBase activity;

    ShowItemUpdateReceiver(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null extra fails at the slug comparison when the list is not empty, and the error
            // is logged. With no matching slug, nothing changes and nothing is refreshed.
            ShowPhoto showPhoto = (ShowPhoto) intent.getSerializableExtra("beauty show item info");
            for (int i = 0; i < activity.photos.size(); i++) {
                if (showPhoto.slug.equals(activity.photos.get(i).slug)) {
                    activity.photos.remove(i);
                    activity.photos.add(i, showPhoto);
                    activity.pagerAdapter.notifyDataSetChanged();
                    activity.updateInfo(activity.galleryPager.getCurrentItem());
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.e(activity.logTag, e);
        }
    }
}
