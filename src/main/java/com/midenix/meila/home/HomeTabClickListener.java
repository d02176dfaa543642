/*
 * Handles clicks in the home header: the left icon opens search, the right icon opens the topic
 * publisher, and the three tab buttons switch tabs. Every branch logs a statistics event before
 * acting. Of the tab buttons, only favor sets favorPending true; the other two clear it.
 */
package com.midenix.meila.home;

import android.content.Intent;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.mass.topicpublish.TopicpublishFragmentActivity;
import com.midenix.meila.search.SearchUnitFragmentActivity;

class HomeTabClickListener implements View.OnClickListener {
    final HomeFragmentActivity activity;

    HomeTabClickListener(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                StatFunctions.log_click_index_search_icon();
                // The intent is built from the wrapped activity.activity but started through the
                // home activity itself.
                Intent intent = SearchUnitFragmentActivity.getStartActIntent(activity.activity);
                activity.startActivity(intent);
                // The slide-in transition is applied to the parent activity when there is one, and
                // otherwise to the activity itself.
                if(activity.activity.getParent()!=null){
                    activity.activity.getParent().overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
                }
                else{
                    activity.activity.overridePendingTransition(R.anim.slide_left_in, android.R.anim.fade_out);
                }
                break;
            case R.id.right_iv:
                StatFunctions.log_click_indexv4_addvtalkicon();
                // Publishing requires a login; checkUserLogin is called with null, and if it
                // returns false nothing is opened.
                if(activity.checkUserLogin(null)){
                    activity.startActivity(TopicpublishFragmentActivity.getStartActIntent(activity.activity, TopicpublishFragmentActivity.SelectImageType.publish_topic,1));
                    activity.setStartTopicpublishAnim(activity.activity);
                }
                break;
            case R.id.tab_host_best:
                StatFunctions.log_click_indexv4_toptab("晒好货");
                activity.favorPending = false;
                activity.switchTab(HomeFragmentActivity.TOPIC_BEST);
                break;
            case R.id.tab_host_learn:
                StatFunctions.log_click_indexv4_toptab("学化妆");
                activity.favorPending = false;
                activity.switchTab(HomeFragmentActivity.TOPIC_LEARN);
                break;
            // Unlike the pager path, this button switches to favor without checking login, after
            // marking favor as pending.
            case R.id.tab_host_favor:
                StatFunctions.log_click_indexv4_toptab("关注");
                activity.favorPending = true;
                activity.switchTab(HomeFragmentActivity.TOPIC_FAVOR);
                break;
            default:
                break;
        }
    }
}
