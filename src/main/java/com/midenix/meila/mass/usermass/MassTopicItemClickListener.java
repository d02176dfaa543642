/*
 * Opens the topic detail screen for a tapped row of the topics list, passing that topic's slug.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class MassTopicItemClickListener implements AdapterView.OnItemClickListener {

    final MassManageTopicsActivity activity;

    MassTopicItemClickListener(MassManageTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows, so the header count is subtracted; with one header,
        // position 0 gives -1 and is ignored, position 3 opens topics[2], and positions past the
        // end are ignored.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index >= 0 && index < activity.topics.size()) {
            Topic topic = activity.topics.get(index);
            activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, topic.slug));
        }
    }
}
