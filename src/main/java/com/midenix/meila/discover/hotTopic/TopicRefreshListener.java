/*
 * Turns a pull-down refresh into a first-page reload: clearing hasTopics makes loadData reset the
 * offsets and replace the list, and cancel a running later-page load.
 */
package com.midenix.meila.discover.hotTopic;

import com.midenix.meila.widget.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener{
	final DiscoverySpecialTopicActivity activity;
	TopicRefreshListener(DiscoverySpecialTopicActivity _activity){
		activity = _activity;
	}
	@Override
	public void onRefresh() {
		// Reloads only on a pull-down.
		if (activity.listView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH){
			activity.hasTopics = false;
			activity.loadData();
		}
	}
	
}
