/*
 * Looks up the graded ShowPhoto in activity.photos by slug and swaps it in at the same position,
 * so the result keeps its place in the list.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.ShowPhoto;

/**
 * A photo was graded: the result with its slug is replaced by the graded one.
 */
class GradeReadyReceiver extends BroadcastReceiver {
    final BeautySearchActivity activity;

    GradeReadyReceiver(BeautySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ShowPhoto graded = (ShowPhoto) intent.getSerializableExtra("beauty show item info");
        // A missing extra or slug leaves the list untouched.
        if (graded == null || graded.slug == null) {
            return;
        }
        // The loop goes on after a hit, so every copy of the slug is replaced, and the adapter is
        // refreshed once per copy.
        for (int i = 0; i < activity.photos.size(); i++) {
            if (graded.slug.equals(activity.photos.get(i).slug)) {
                activity.photos.set(i, graded);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
