/*
 * Handles clicks in the top-list title bar by view id. The left icon leaves the screen and the
 * title calls toggleTabList; any other id is ignored.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;

class TopTabClickListener implements View.OnClickListener {
    final BeautyTopListWithTabActivity activity;

    TopTabClickListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.title_tv:
            activity.toggleTabList();
            break;
        }
    }
}
