package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.UserTag;

/**
 * A tag on the user page opens where the tag points.
 */
class UserTagClickListener implements View.OnClickListener {
    final UserInfoShow2Activity activity;
    /**
     * Each tag view gets its own listener holding the tag it was built for.
     */
    final UserTag tag;

    UserTagClickListener(UserInfoShow2Activity activity, UserTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(activity.currentActivity, tag.jump_data, tag.jump_label);
    }
}
