/*
 * Opens the topic detail screen for a tapped row of the MassFragment list. It takes the Topic from
 * topTopics on tab 0 or from allTopics on tab 1 and passes that topic's slug to the new screen.
 */
package com.midenix.meila.mass;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.home.vtalk.TopicDetailActivity;

/** 圈子列表：点击item */
class MassFragmentItemClickListener implements AdapterView.OnItemClickListener
{
    final MassFragment fragment;

    MassFragmentItemClickListener(MassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // ListView positions include header rows, so subtracting the header count gives the index
        // into the data list; a tap on a header gives a negative index and returns here.
        int index = position - fragment.contentListView.getHeaderViewsCount();
        // The bounds are checked against the list that the current tab shows: topTopics on tab 0.
        if (index < 0 || (fragment.currentTab == 0
                ? fragment.topTopics == null || index >= fragment.topTopics.size()
                : fragment.allTopics == null || index >= fragment.allTopics.size()))
        {
            return;
        }
        // A tab other than 0 or 1 is bounds-checked against allTopics but then starts nothing.
        if (fragment.currentTab == 0)
        {
            Topic topic = fragment.topTopics.get(index);
            fragment.startActivity(TopicDetailActivity.getStartActIntent(fragment.activity, topic.slug));
        }
        else if (fragment.currentTab == 1)
        {
            Topic topic = fragment.allTopics.get(index);
            fragment.startActivity(TopicDetailActivity.getStartActIntent(fragment.activity, topic.slug));
        }
    }
}
