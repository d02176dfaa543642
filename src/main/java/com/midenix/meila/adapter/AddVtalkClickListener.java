/*
 * Handles a tap on the write icon in TagVTalkAdapter's section header, reading the adapter's
 * activity and tag resource. When User.isUserValid() holds, it logs a click statistic, opens the
 * topic publish screen for that tag and applies a slide-up transition. Otherwise it calls
 * jumpToUserLogin.
 */
package com.midenix.meila.adapter;

import android.content.Intent;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.User;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.menu.UserNavigator;
import com.midenix.meila.widget.header.SectionHeaderView;

class AddVtalkClickListener implements SectionHeaderView.TitleBarClickListener
{
    final TagVTalkAdapter adapter;

    AddVtalkClickListener(TagVTalkAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClickIcon()
    {
        if (User.isUserValid())
        {
            StatFunctions.log_click_tagdetail_addvtalk();
            Intent intent = TopicpublishFragmentActivity.getStartActIntent(adapter.activity, adapter.tagResource);
            adapter.activity.startActivity(intent);
            // Runs after startActivity because a pending transition applies to the activity start
            // just requested.
            adapter.overrideSlideUpTransition(adapter.activity);
        }
        else
        {
            new UserNavigator(adapter.activity).jumpToUserLogin();
        }
    }
}
