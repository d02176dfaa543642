/*
 * Broadcast receiver that removes one image from the publishing activity's selectedImageTasks. It
 * matches on the "url" extra or, when that is empty, on the "path" extra. It passes the index of
 * the first match to removeImage and stops. An intent with neither extra, or with no matching
 * task, changes nothing.
 */
package com.midenix.meila.c2c.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ImageTaskRemoveReceiver extends BroadcastReceiver {
    final PublishCommodityActivity activity;

    ImageTaskRemoveReceiver(PublishCommodityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String filepath = intent.getStringExtra("path");
        String url = intent.getStringExtra("url");
        int i;
        // A non-empty url takes priority, so the path extra is ignored even when no task has that
        // url.
        if (!TextUtils.isEmpty(url)) {
            for (i = 0; i < this.activity.selectedImageTasks.size(); i++) {
                if (url.equals(this.activity.selectedImageTasks.get(i).url)) {
                    this.activity.removeImage(i);
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(filepath)) {
            for (i = 0; i < this.activity.selectedImageTasks.size(); i++) {
                if (filepath.equals(this.activity.selectedImageTasks.get(i).path)) {
                    this.activity.removeImage(i);
                    return;
                }
            }
        }
    }
}
