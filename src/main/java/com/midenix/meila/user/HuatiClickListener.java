/*
 * Routes clicks on UserHuatiActivity views by id: right2 opens the huati search with a null
 * argument and a true flag, left_iv calls back(), and other ids do nothing.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class HuatiClickListener implements View.OnClickListener {

    final UserHuatiActivity activity;

    HuatiClickListener(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right2:
                activity.jumpToSearchHuati(null, true);
                break;
            case R.id.left_iv:
                activity.back();
                break;
        }
    }
}
