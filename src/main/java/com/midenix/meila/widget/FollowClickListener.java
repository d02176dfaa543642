/*
 * Handles a tap on the follow button once an action menu exists, the user is logged in and the
 * favor animator allows a run. A user whose sns_status is 10 or 11 gets a one-item list dialog
 * handled by UnfollowDialogListener. Any other user is followed at once: a click stat is logged,
 * the favor callback is asked to send the request, and the view is updated.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.User;
import com.midenix.meila.widget.dialog.ListAlertDialog;

class FollowClickListener implements View.OnClickListener {
    final LoadingFollowView followView;
    final User user;

    FollowClickListener(LoadingFollowView loadingFollowView, User user) {
        this.followView = loadingFollowView;
        this.user = user;
    }

    public void onClick(View view) {
        // The conditions are checked left to right, so checkUserLogin runs only when actionMenu is
        // non-null, and canRun is asked only after login passes.
        if (this.followView.actionMenu != null && this.followView.actionMenu.checkUserLogin(null) && this.followView.favorAnimator.canRun(this.followView.context)) {
            if (this.user.sns_status == 10 || this.user.sns_status == 11) {
                // The follow view's context is cast to Activity, so it must be an Activity here.
                ListAlertDialog listAlertDialog = new ListAlertDialog((Activity) this.followView.context);
                listAlertDialog.setTitleHidden(true);
                // The list has a single item, and its index 0 is the one UnfollowDialogListener
                // acts on.
                listAlertDialog.setItems(new String[]{"不再关注"}, new UnfollowDialogListener(this));
                listAlertDialog.setItemsHighLight(0);
                listAlertDialog.show();
            } else {
                // The stat is logged with "1" only when all three stat keys are non-empty; the
                // unfollow path logs "0" under the same rule.
                if (!(TextUtils.isEmpty(this.followView.clickStatKey1) || TextUtils.isEmpty(this.followView.clickStatKey2) || TextUtils.isEmpty(this.followView.clickStatKey3))) {
                    StatFunctions.log_click_index_feeds_follow("1", this.followView.clickStatKey1, this.followView.clickStatKey2, this.followView.clickStatKey3);
                }
                if (this.followView.favorCallback != null) {
                    this.followView.favorCallback.onDoFavorRequest(this.followView.user);
                }
                // The current followStatus is passed with true, true, while the unfollow path
                // passes false, true.
                this.followView.setFollowView(this.followView.followStatus, true, true);
            }
        }
    }
}
