/*
 * Item-click listener that maps a list position to a topic and opens that topic's detail screen.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoCenterActivity activity;

    TopicItemClickListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.topicList != null && this.activity.topicList.size() > 0) {
            // List positions count header views, so those are subtracted first. With 2 headers,
            // position 5 maps to topicList index 3, and taps on headers give negative indexes that
            // are ignored.
            int index = position - this.activity.innerListView.getHeaderViewsCount();
            if (index >= 0 && index < this.activity.topicList.size()) {
                String topicSlug = this.activity.topicList.get(index).slug;
                this.activity.startActivity(TopicDetailActivity.getStartActIntent(this.activity.currentActivity, topicSlug));
            }
        }
    }
}
