/*
 * Title-bar click listener for the blacklist screen: a click on the view with id left_iv calls the
 * activity's back(), and clicks from any other view are ignored.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;

import com.midenix.meila.R;

class BlackListBackListener implements View.OnClickListener {
    final BlackListManageActivity activity;

    BlackListBackListener(BlackListManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
        }
    }

}
