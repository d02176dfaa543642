/*
 * Handles the first item menu of the big-image viewer for the photo at a fixed position. Choices 0
 * to 4 open comments, open the add-picture screen, open the scorer list, share, and save the
 * photo. Any exception, such as a position outside the photo list, is logged.
 */
package com.midenix.meila.home.show;

import android.content.DialogInterface;

import com.midenix.meila.user.UserWhoScoredListActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class BigImageFirstMenuListener implements DialogInterface.OnClickListener {
    final ShowBigImagesActivityBase activity;
    final int position;

    BigImageFirstMenuListener(ShowBigImagesActivityBase activity, int position) {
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
                    // Builds the intent from the activity's per-position slug, score permission
                    // and title, together with this photo's own slug and the flag set true.
                    this.activity.startActivity(AddPicActivity.getStartActIntent(this.activity.currentActivity, this.activity.getPhotoSlug(this.position), this.activity.canScoreAt(this.position), true, null, this.activity.photos.get(this.position).slug, this.activity.getPhotoTitle(this.position)));
                    break;
                case 2:
                    // Permission to see scorers is read from the first photo, not the one at
                    // position. When it is denied, that photo's tip is shown as a toast instead.
                    if (this.activity.photos.get(0).see_vote_users.can_see) {
                        this.activity.startActivity(UserWhoScoredListActivity.getStartActIntent(this.activity.currentActivity, this.activity.photos.get(this.position).slug));
                        return;
                    } else {
                        ToastUtil.displayToast(this.activity.currentActivity, this.activity.photos.get(0).see_vote_users.tip);
                        return;
                    }
                case 3:
                    this.activity.doShare();
                    break;
                case 4:
                    this.activity.savePhoto();
                    break;
                default:
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.logTag, e);
        }
    }
}
