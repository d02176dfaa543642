/*
 * Handles the choice in the one-item unfollow list opened by FollowClickListener. Picking item 0
 * logs an unfollow click stat when all three stat keys are set, asks the favor callback to send
 * the request for the follow view's user, and updates the view. Any other index does nothing.
 */
package com.midenix.meila.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.meila.datastatistics.biz.StatFunctions;

class UnfollowDialogListener implements DialogInterface.OnClickListener {
    final FollowClickListener parentListener;

    UnfollowDialogListener(FollowClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The stat action is "0" here, against "1" on the follow path.
                if (!(TextUtils.isEmpty(this.parentListener.followView.clickStatKey1) || TextUtils.isEmpty(this.parentListener.followView.clickStatKey2) || TextUtils.isEmpty(this.parentListener.followView.clickStatKey3))) {
                    StatFunctions.log_click_index_feeds_follow("0", this.parentListener.followView.clickStatKey1, this.parentListener.followView.clickStatKey2, this.parentListener.followView.clickStatKey3);
                }
                if (this.parentListener.followView.favorCallback != null) {
                    this.parentListener.followView.favorCallback.onDoFavorRequest(this.parentListener.followView.user);
                }
                // followStatus is read from the follow view as it is now; the false second
                // argument is what differs from the follow path.
                this.parentListener.followView.setFollowView(this.parentListener.followView.followStatus, false, true);
                return;
            default:
                return;
        }
    }
}
