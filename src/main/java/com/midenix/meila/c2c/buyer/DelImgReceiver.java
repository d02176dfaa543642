/*
 * Deletes one image from the activity's upload list when a broadcast names it. A non-empty "url"
 * extra is matched against each task's url. Only when the url is empty is the "path" extra matched
 * against task paths, so a given url that matches nothing never falls back to the path.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;

class DelImgReceiver extends BroadcastReceiver {

    final BuyerWriteDiscussActivity activity;

    DelImgReceiver(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String imgUrl = intent.getStringExtra("url");
        String imgPath = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(imgUrl)) {
            LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("delImgReceiver, url: ")).append(imgUrl).append(", path: ").append(imgPath).toString());
            // The loop breaks after the first match, so if tasks share the same url only the first
            // is deleted.
            for (int i = 0; i < activity.uploadTasks.size(); i++) {
                if (!imgUrl.equals(activity.uploadTasks.get(i).url)) {
                    continue;
                }
                activity.deleteCommentImage(i);
                break;
            }

        } else if (!TextUtils.isEmpty(imgPath)) {
            LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("delImgReceiver, path: ")).append(imgPath).toString());
            for (int i = 0; i < activity.uploadTasks.size(); i++) {
                if (!imgPath.equals(activity.uploadTasks.get(i).path)) {
                    continue;
                }
                activity.deleteCommentImage(i);
                break;
            }

        }
    }
}
