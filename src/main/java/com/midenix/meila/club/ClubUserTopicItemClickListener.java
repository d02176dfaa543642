/*
 * Opens the topic detail for the tapped row of the user's topic list, passing that topic's slug.
 */
package com.midenix.meila.club;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.home.vtalk.TopicDetailActivity;

class ClubUserTopicItemClickListener implements AdapterView.OnItemClickListener {

	final ClubUserActivity activity;

	ClubUserTopicItemClickListener(ClubUserActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.topics != null && activity.topics.size() > 0) {
			int headerviewCount = activity.contentListView.getHeaderViewsCount();
			// Rows outside the topics, such as headers, are ignored: with one header, position 0
			// gives -1 and is skipped.
			if (position - headerviewCount >= 0 && position - headerviewCount < activity.topics.size()) {
				String slug = activity.topics.get(position - headerviewCount).slug;
				activity.startActivity(TopicDetailActivity.getStartActIntent(activity.currentActivity, slug));
			}
		}
	}
}
