/*
 * Handles a tap on a homepage unit's avatar. When the unit has a user, it logs a stat click with
 * that user's slug and nickname, then asks the activity group to show that user's profile.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.HomepageUnit;
import com.midenix.meila.menu.BaseActivityGroup;

/**
 * Logs the author stat only when a user exists, but the jump is called even when unit.user is
 * null.
 */
class HomepageUnitAvatarClickListener implements View.OnClickListener{
    final HomepageUnitAdapter adapter;
    final HomepageUnit unit;
    final BaseActivityGroup activity;
    HomepageUnitAvatarClickListener(HomepageUnitAdapter a, HomepageUnit u, BaseActivityGroup ac){
        adapter=a;
        unit=u;
        activity=ac;
    }
    @Override
    public void onClick(View v) {
        // With a null unit the tap does nothing: no stat and no jump.
        if(unit!=null){
            if(unit.user!=null){
                StatFunctions.log_click_index_userinfo(unit.user.slug, unit.user.nickname);
            }
            activity.jumpToOtherUserInfoShow(unit.user);
        }
    }}
