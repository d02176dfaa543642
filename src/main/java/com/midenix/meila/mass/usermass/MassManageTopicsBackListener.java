/*
 * Title-bar click listener for the topic management screen: a click on the view with id left_iv
 * calls the activity's back(), and other view ids are ignored.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;

import com.midenix.meila.R;

class MassManageTopicsBackListener implements View.OnClickListener {
    final MassManageTopicsActivity activity;

    MassManageTopicsBackListener(MassManageTopicsActivity activity) {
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
