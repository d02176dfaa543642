/*
 * Handles a tap on an adviser's avatar or name by starting UserInfoCenterActivity for that user's
 * slug, after logging a ranking-list statistics click.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.User;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.util.LogUtil;

/**
 * Opens the user info page for the clicked adviser, first logging a statistics click.
 */
class AdviserUserClickListener implements View.OnClickListener 
{
    private final AdviserAdapter adapter;
    private final User user;

    AdviserUserClickListener(AdviserAdapter adviserAdapter, User user) {
        adapter = adviserAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) 
    {
        // Does nothing for a null user or one with an empty slug.
        if (user != null && !TextUtils.isEmpty(user.slug))
        {
            // A failing statistics call is only logged, so navigation still happens.
            try{
                StatFunctions.log_click_ranklistv5_judger(user.slug);
            }catch(Exception e){
                LogUtil.e("MultiplicityBaseAdapter", e.getMessage());
            }
            
            // The intent is built from and started on adapter.activity, so the adapter must hold
            // an activity by the time the click arrives.
            adapter.activity.startActivity(UserInfoCenterActivity.getStartActIntent(adapter.activity, user.slug));
        }
    }
}
