/*
 * Swaps an updated photo into the open big-image pager when a broadcast names its slug. The intent
 * carries the new ShowPhoto under "show item" and the slug to replace under "photo slug". After
 * the swap the pager redraws and the info area is refreshed. A slug not in the list changes
 * nothing.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.LogUtil;

class ShowBigImagesPhotoUpdateReceiver extends BroadcastReceiver {
    final ShowBigImagesActivityBase activity;

    ShowBigImagesPhotoUpdateReceiver(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An extra that is not a ShowPhoto fails the cast with an exception, which the catch
            // below logs.
            ShowPhoto photo = (ShowPhoto) intent.getSerializableExtra("show item");
            String targetSlug = intent.getStringExtra("photo slug");
            for (int i = 0; i < this.activity.photos.size(); i++) {
                // A photo with a null slug here throws and ends the search.
                if (this.activity.photos.get(i).slug.equals(targetSlug)) {
                    this.activity.photos.remove(i);
                    // Replaces in place at the same index so pager order and positions stay
                    // stable; only the first matching slug is replaced, then the loop stops.
                    this.activity.photos.add(i, photo);
                    this.activity.pagerAdapter.notifyDataSetChanged();
                    // Info is refreshed for the pager's current item, which may differ from the
                    // index just replaced.
                    this.activity.updateInfo(this.activity.galleryPager.getCurrentItem());
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing extra or a null slug in the list, is logged and the
            // list is left unchanged.
            LogUtil.e(this.activity.logTag, e);
        }
    }
}
