/*
 * Handles the second item menu of the big-image viewer for the photo at a fixed position. Choice 0
 * opens its comments, 1 shares, 2 saves the photo, and 3 opens the report screen with the photo's
 * slug. Other values do nothing. Any exception, such as a stale position outside the photo list,
 * is logged with the activity's tag rather than thrown.
 */
package com.midenix.meila.home.show;

import android.content.DialogInterface;

import com.midenix.meila.util.LogUtil;

class BigImageSecondMenuListener implements DialogInterface.OnClickListener {
    final ShowBigImagesActivityBase activity;
    final int position;

    BigImageSecondMenuListener(ShowBigImagesActivityBase activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            switch (which) {
                case 0:
                    this.activity.startActivity(BeautyShowCommentActivity.getStartActIntent(this.activity.currentActivity, this.activity.photos.get(this.position).slug));
                    break;
                case 1:
                    this.activity.doShare();
                    break;
                case 2:
                    this.activity.savePhoto();
                    break;
                case 3:
                    this.activity.startActivity(BeautyShowReportActivity.getStartActIntent(this.activity.currentActivity, this.activity.photos.get(this.position).slug));
                    break;
                default:
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.logTag, e);
        }
    }
}
