/*
 * Opens the topic detail page for the tapped row of the brand club's topic list, and ignores taps
 * while that list is empty.
 */
package com.midenix.meila.club;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.home.vtalk.TopicDetailActivity;

class ClubBrandItemClickListener implements AdapterView.OnItemClickListener{

    final ClubBrandActivity activity;
    ClubBrandItemClickListener(ClubBrandActivity act){
        activity = act;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.topics != null && activity.topics.size() > 0) {
            int headerCnt = activity.contentListView.getHeaderViewsCount();
            // List positions count header rows first. With one header, position 1 maps to topics
            // index 0, and the header itself gives -1 and is skipped.
            if (position - headerCnt >= 0 && position - headerCnt < activity.topics.size()) {
                String slug = activity.topics.get(position - headerCnt).slug;
                activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, slug));
            }
        }
    }

}
