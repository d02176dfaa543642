/*
 * Records a new rotation angle on one upload task named by a broadcast and refreshes the image
 * grid. Matching works like deletion: a non-empty "url" extra is compared with task urls, and only
 * otherwise is "path" compared with task paths.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.midenix.meila.util.LogUtil;

class RotateImgReceiver extends BroadcastReceiver {

    final BuyerWriteDiscussActivity activity;

    RotateImgReceiver(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String imgUrl = intent.getStringExtra("url");
        String imgPath = intent.getStringExtra("path");
        // A missing "rotate degree" extra counts as 0.
        int rotateDegree = intent.getIntExtra("rotate degree", 0);
        if (!TextUtils.isEmpty(imgUrl)) {
            LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("rotateImgReceiver, url: ")).append(imgUrl).append(", path: ").append(imgPath).toString());
            for (int i = 0; i < activity.uploadTasks.size(); i++) {
                if (!imgUrl.equals(activity.uploadTasks.get(i).url)) {
                    continue;
                }
                // Only the first matching task is changed. With no match, nothing changes and the
                // adapter is not refreshed.
                activity.uploadTasks.get(i).rotateDegree = rotateDegree;
                activity.imageAdapter.notifyDataSetChanged();
                break;
            }

        } else if (!TextUtils.isEmpty(imgPath)) {
            LogUtil.d("BuyerWriteDiscussActivity", (new StringBuilder("rotateImgReceiver, path: ")).append(imgPath).toString());
            for (int i = 0; i < activity.uploadTasks.size(); i++) {
                if (!imgPath.equals(activity.uploadTasks.get(i).path)) {
                    continue;
                }
                activity.uploadTasks.get(i).rotateDegree = rotateDegree;
                activity.imageAdapter.notifyDataSetChanged();
                break;
            }

        }
    }
}
