/*
 * Click listener for one banner item. It logs a user-page banner click with its fixed label, then
 * jumps through MeilaJump using the item's jump_data and jump_label, with the activity as context.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.VItem;

class MyMicroMagazineClickListener implements View.OnClickListener {
    final VItem item;
    final UserInfoCenterActivity activity;

    MyMicroMagazineClickListener(UserInfoCenterActivity userInfoCenterActivity, VItem vItem) {
        this.activity = userInfoCenterActivity;
        this.item = vItem;
    }

    @Override
    public void onClick(View v) {
        StatFunctions.log_click_userpage_ugcbanner("我的微美刊");
        MeilaJump.jump(this.activity, this.item.jump_data, this.item.jump_label);
    }
}
