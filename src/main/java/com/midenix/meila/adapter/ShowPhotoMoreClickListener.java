/*
 * Logs a StatFunctions click with the module name and title_bar, then opens UserBeautyListActivity
 * for the owning adapter's user, passing that user's slug and nickname.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.home.show.UserBeautyListActivity;

class ShowPhotoMoreClickListener implements View.OnClickListener {
    final ShowPhotoAdapter owner;

    ShowPhotoMoreClickListener(ShowPhotoAdapter p_owner) {
        this.owner = p_owner;
    }

    public void onClick(View view) {
        StatFunctions.log_click_userpage_ugcmodule("秀美照", "title_bar");
        owner.activity.startActivity(UserBeautyListActivity.getStartActIntent(owner.activity, owner.user.slug, owner.user.nickname));
    }
}
