/*
 * Acts on a topic tapped in the search results. The list position is shifted by the header count
 * to index into topics. In choose mode the topic is broadcast back and the screen closes;
 * otherwise the topic's detail screen is started.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final HuatiSearchActivity activity;

    SearchResultClickListener(HuatiSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.topics != null && activity.topics.size() > 0) {
            int headerCount = activity.innerListView.getHeaderViewsCount();
            // With 1 header, position 1 maps to topics index 0; taps on headers give negative
            // indices and are ignored.
            int index = position - headerCount;
            if (index >= 0 && index <= activity.topics.size() - 1) {
                Topic item = activity.topics.get(index);
                if (activity.forChoose) {
                    Intent intent = new Intent("choosed a huati");
                    // TopicSelectReceiver reads the topic back from this same "huati" extra.
                    intent.putExtra("huati", item);
                    activity.sendBroadcast(intent);
                    activity.back();
                } else {
                    Intent intent = TopicDetailActivity.getStartActIntent(activity.currentActivity, item.slug);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
