/*
 * Receives a broadcast carrying an image's new rotation, stores it on the matching image task of
 * the comment screen and redraws the image grid. Tasks are matched by url when the broadcast has
 * one, and otherwise by local path.
 */
package com.midenix.meila.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class ImageRotateReceiver extends BroadcastReceiver {
    final ProductWriteCommentActivity activity;
    ImageRotateReceiver(ProductWriteCommentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        String path = intent.getStringExtra("path");
        String url = intent.getStringExtra("url");
        // A missing rotation extra reads as 0 degrees.
        int rotateDegree = intent.getIntExtra("rotate degree", 0);
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0; i < activity.imageTasks.size(); i++) {
                if (url.equals(activity.imageTasks.get(i).url)) {
                    activity.imageTasks.get(i).rotateDegree = rotateDegree;
                    activity.imageAdapter.notifyDataSetChanged();
                    // Only the first matching task is updated. If no task matches, or both url and
                    // path are empty, nothing changes.
                    break;
                }
            }
        } else if (!TextUtils.isEmpty(path)) {
            for (int i = 0; i < activity.imageTasks.size(); i++) {
                if (path.equals(activity.imageTasks.get(i).path)) {
                    activity.imageTasks.get(i).rotateDegree = rotateDegree;
                    activity.imageAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
