/*
 * Stores a rotation reported by broadcast on the matching image task and redraws the grid.
 * Matching follows the same rule as the error receiver: the url extra when non-empty, otherwise
 * the path extra, stopping at the first hit.
 */
package com.midenix.meila.product.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ImageRotateReceiver extends BroadcastReceiver {
    final RecommendProductShopActivity activity;

    ImageRotateReceiver(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentPath = intent.getStringExtra("path");
        String intentUrl = intent.getStringExtra("url");
        // A missing "rotate degree" extra reads as 0, so a broadcast without it resets the
        // matching image's rotation.
        int rotateDegree = intent.getIntExtra("rotate degree", 0);

        if (!TextUtils.isEmpty(intentUrl)) {
            for (int i = 0; i < activity.imageTasks.size(); i++) {
                if (intentUrl.equals(activity.imageTasks.get(i).url)) {
                    activity.imageTasks.get(i).rotateDegree = rotateDegree;
                    // Only a field on the task changes, so the adapter is told to redraw for the
                    // new angle to appear.
                    activity.imageAdapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(intentPath)) {
            for (int i = 0; i < activity.imageTasks.size(); i++) {
                if (intentPath.equals(activity.imageTasks.get(i).path)) {
                    activity.imageTasks.get(i).rotateDegree = rotateDegree;
                    activity.imageAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
