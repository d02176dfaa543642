/*
 * Click handler for UserMassActivity that calls back only when the left icon is clicked; every
 * other view id is ignored.
 */
package com.midenix.meila.mass;

import android.view.View;

import com.midenix.meila.R;

class UserMassClickListener implements View.OnClickListener {
    final UserMassActivity activity;

    UserMassClickListener(UserMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;

        case R.id.left_iv:
            activity.back();
            break;
        }
    }
}
