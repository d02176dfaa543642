/*
 * Resolves a clicked row of UserHuatiListActivity to a Topic.
 */
package com.midenix.meila.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class HuatiListItemClickListener implements AdapterView.OnItemClickListener {

    final UserHuatiListActivity activity;

    HuatiListItemClickListener(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((activity.topics == null) || (activity.topics.size() <= 0)) {
            return;
        }
        // Positions include header rows, so the header count is subtracted. For example, with 1
        // header and 3 topics, positions 1 to 3 map to indexes 0 to 2, and position 0 or 4 is
        // ignored.
        int headerViewsCount = activity.actualListView.getHeaderViewsCount();
        if ((position - headerViewsCount < 0) || (position - headerViewsCount > activity.topics.size() - 1)) {
            return;
        }
        Topic topic = activity.topics.get(position - headerViewsCount);
        // In forSearch mode the topic is sent back in a broadcast and the page closes; otherwise
        // its detail page opens by slug.
        if (activity.forSearch) {
            Intent intent = new Intent("choosed a huati");
            intent.putExtra("huati", topic);
            activity.sendBroadcast(intent);
            activity.back();
        } else {
            Intent intent = TopicDetailActivity.getStartActIntent(activity.currentActivity, topic.slug);
            activity.startActivity(intent);
        }
    }
}
