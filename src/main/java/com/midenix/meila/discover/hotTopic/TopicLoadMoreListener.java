/*
 * Forwards the list's auto-load event to loadData only once topics are shown, since on an empty
 * list loadData would fetch a first page instead of the next one.
 */
package com.midenix.meila.discover.hotTopic;

import com.midenix.meila.widget.AutoLoadListView;

class TopicLoadMoreListener implements AutoLoadListView.OnAutoLoadListener{
	final DiscoverySpecialTopicActivity activity;
	TopicLoadMoreListener(DiscoverySpecialTopicActivity _activity){
		activity = _activity;
	}
	@Override
	public void onload() {
		if (activity.hasTopics)
			activity.loadData();
	}
	
	
}
