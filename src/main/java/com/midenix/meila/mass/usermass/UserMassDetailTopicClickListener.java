/*
 * Opens the detail screen for a tapped topic, but only on tab 0; taps on tab 1 or any other tab do
 * nothing.
 */
package com.midenix.meila.mass.usermass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

class UserMassDetailTopicClickListener implements AdapterView.OnItemClickListener {
    final UserMassDetailFragment fragment;

    UserMassDetailTopicClickListener(UserMassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // List positions include header rows, so the header count is subtracted. With one header,
        // position 3 opens topics[2]; a tap on a header gives a negative index and returns.
        int index = pos - fragment.contentListView.getHeaderViewsCount();
        if (fragment.tabIndex == 0) {
            if (index < 0 || index >= fragment.topics.size()) {
                return;
            }
            Topic topic = fragment.topics.get(index);
            fragment.startActivity(TopicDetailActivity.getStartActIntent(fragment.activity, topic.slug));
        } else if (fragment.tabIndex == 1) {
        }
    }
}
