/*
 * Handles clicks in the followed product list screen's header: only the left image view acts,
 * calling the activity's back method, and other views are ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class FollowedProductListBackListener implements View.OnClickListener {
    final UserFollowedProductListActivity activity;

    FollowedProductListBackListener(UserFollowedProductListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                this.activity.back();
                break;
            default:
        }
    }
}
