/*
 * Opens the detail screen for a tapped topic, building the intent from the topic's slug and the
 * topic itself.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicSpecOrInfoListActivity activity;

    TopicItemClickListener(TopicSpecOrInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position,long id) {
        // A null item at the position opens nothing; any non-null item is cast to Topic.
        if (listview != null && listview.getItemAtPosition(position) != null) {
            Topic topic = (Topic) listview.getItemAtPosition(position);
            if (topic != null)
                activity.startActivity(TopicDetailActivity.getStartActIntent(activity,topic.slug,topic));
        }
    }
};
