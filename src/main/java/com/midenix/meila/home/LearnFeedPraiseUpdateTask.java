/*
 * Background job that copies a Praise's is_like and like_count into the feed item whose
 * feed.jump_data matches the broadcast slug, searching learnFeeds and then unitFeeds. It touches
 * no views; any change only sets the fragment's needNotify flag.
 */
package com.midenix.meila.home;

import android.text.TextUtils;

import com.midenix.meila.bean.Praise;

class LearnFeedPraiseUpdateTask implements Runnable {
	final LearnFeedPraiseReceiver receiver;
	final String slug;
	final Praise praise;

	LearnFeedPraiseUpdateTask(LearnFeedPraiseReceiver receiver, String slug, Praise praise) {
		this.receiver = receiver;
		this.slug = slug;
		this.praise = praise;
	}

	@Override
	public void run() {
		if (receiver.feedFragment.learnFeeds != null && receiver.feedFragment.learnFeeds.size() > 0) {
			int n = receiver.feedFragment.learnFeeds.size();
			for (int ix = 0; ix < n; ix++) {
				// Items with no feed or empty jump_data are skipped; matching ignores case, so
				// slug "AbC" matches jump_data "abc".
				if (receiver.feedFragment.learnFeeds.get(ix).feed != null
						&& !TextUtils
								.isEmpty(receiver.feedFragment.learnFeeds.get(ix).feed.jump_data)
						&& receiver.feedFragment.learnFeeds.get(ix).feed.jump_data
								.equalsIgnoreCase(slug)) {
					receiver.feedFragment.learnFeeds.get(ix).is_like = praise.is_like;
					receiver.feedFragment.learnFeeds.get(ix).like_count = praise.like_count;
					receiver.feedFragment.needNotify = true;
					// Stops at the first match, so at most one learnFeeds entry changes per
					// broadcast.
					break;
				}
			}
		}

		// unitFeeds is searched on its own, so one broadcast can update one item in each list.
		if (receiver.feedFragment.unitFeeds != null && receiver.feedFragment.unitFeeds.size() > 0) {
			int n = receiver.feedFragment.unitFeeds.size();
			for (int ix = 0; ix < n; ix++) {
				if (receiver.feedFragment.unitFeeds.get(ix).feed != null
						&& !TextUtils.isEmpty(receiver.feedFragment.unitFeeds.get(ix).feed.jump_data)
						&& receiver.feedFragment.unitFeeds.get(ix).feed.jump_data
								.equalsIgnoreCase(slug)) {
					receiver.feedFragment.unitFeeds.get(ix).is_like = praise.is_like;
					receiver.feedFragment.unitFeeds.get(ix).like_count = praise.like_count;
					receiver.feedFragment.needNotify = true;
					break;
				}
			}
		}
	}
}
