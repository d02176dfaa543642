/*
 * Removes one image from the comment screen's imageTasks when a broadcast names it. It matches by
 * the "url" extra when that is present and by the "path" extra otherwise.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ProductImageRemoveReceiver extends BroadcastReceiver {
    final ProductWriteCommentActivity activity;

    ProductImageRemoveReceiver(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra("path");
        String url = intent.getStringExtra("url");

        // A non-empty url takes priority, so path is ignored even when no task matches the url.
        // With both extras empty, nothing is removed.
        if (!TextUtils.isEmpty(url)) {
            int i;
            for (i = 0; i < activity.imageTasks.size(); i++) {
                if (url.equals(activity.imageTasks.get(i).url)) {
                    activity.removeImageAt(i);
                    // Only the first matching task is removed, because break ends the loop right
                    // after removeImageAt().
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(path)){
            int i;
            for (i = 0; i < activity.imageTasks.size(); i++) {
                if (path.equals(activity.imageTasks.get(i).path)) {
                    activity.removeImageAt(i);
                    break;
                }
            }
        }
    }
};
