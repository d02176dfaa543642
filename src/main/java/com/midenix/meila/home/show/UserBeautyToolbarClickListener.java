/*
 * Toolbar click handler for the user's show list. The left icon calls back(), the title text calls
 * toggleDetail(), and other views are ignored. Any exception from these calls is logged with the
 * activity's tag.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class UserBeautyToolbarClickListener implements View.OnClickListener {
    final UserBeautyListActivity activity;

    UserBeautyToolbarClickListener(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.left_iv:
                    this.activity.back();
                    break;
                case R.id.title_tv:
                    this.activity.toggleDetail();
                    break;
                default:
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.tag, e);
        }
    }
}
