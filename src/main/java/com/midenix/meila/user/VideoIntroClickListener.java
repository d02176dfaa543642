/*
 * Click listener for one banner item. It logs a user-page banner click under its fixed label, then
 * jumps through MeilaJump with the item's jump_data and jump_label, using the activity as context.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VItem;

class VideoIntroClickListener implements View.OnClickListener {
    final VItem item;
    final UserInfoCenterActivity activity;

    VideoIntroClickListener(UserInfoCenterActivity userInfoCenterActivity, VItem vItem) {
        this.activity = userInfoCenterActivity;
        this.item = vItem;
    }

    @Override
    public void onClick(View v) {
        StatFunctions.log_click_userpage_ugcbanner("视频介绍");
        MeilaJump.jump(this.activity, this.item.jump_data, this.item.jump_label);
    }
}
