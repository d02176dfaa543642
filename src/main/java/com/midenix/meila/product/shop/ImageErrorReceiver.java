/*
 * Drops an image from the activity's image list when a broadcast reports an error for it. The
 * first task whose url equals the "url" extra is matched, or, only when that extra is empty, the
 * first whose path equals the "path" extra, and its index goes to the activity's removeImage.
 */
package com.midenix.meila.product.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ImageErrorReceiver extends BroadcastReceiver {
    final RecommendProductShopActivity activity;

    ImageErrorReceiver(RecommendProductShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentPath = intent.getStringExtra("path");
        String intentUrl = intent.getStringExtra("url");

        // The url takes priority, so a non-empty url that matches no task removes nothing, even if
        // the path would have matched.
        if (!TextUtils.isEmpty(intentUrl)) {
            for (int i = 0; i < activity.imageTasks.size(); i++) {
                if (intentUrl.equals(activity.imageTasks.get(i).url)) {
                    activity.removeImage(i);
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(intentPath)) {
            for (int i = 0; i < activity.imageTasks.size(); i++) {
                if (intentPath.equals(activity.imageTasks.get(i).path)) {
                    activity.removeImage(i);
                    return;
                }
            }
        }
    }
}
