/*
 * Click handler for the new-member screen that acts only on the left_iv view, calling back();
 * clicks from any other view are ignored.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;

import com.midenix.meila.R;

class NewMemberManageClickListener implements View.OnClickListener {

    final NewMassMemberManageActivity activity;

    NewMemberManageClickListener(NewMassMemberManageActivity activity) {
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
