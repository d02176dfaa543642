/*
 * Click handler bound to one skin-type option by index. It passes skinTypeValues[index] and the
 * index to selectSkinType, so index must be within that array.
 */
package com.midenix.meila.user;

import android.view.View;

class UserInfoAddOptionClickListener implements View.OnClickListener {

    final UserInfoAddActivity activity;
    final int index;

    UserInfoAddOptionClickListener(UserInfoAddActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.selectSkinType(activity.skinTypeValues[index], index);
    }
}
