/*
 * Background job that copies a changed user's sns_status into every feed item whose author slug
 * equals that user's slug, in learnFeeds and then unitFeeds, setting needNotify when anything
 * changes.
 */
package com.midenix.meila.home;

import android.text.TextUtils;

import com.midenix.meila.bean.FeedDataInHomepage;
import com.midenix.meila.bean.User;

class LearnFeedUserSnsUpdateTask implements Runnable {
	final LearnFeedUserChangedReceiver receiver;
	final User user;

	LearnFeedUserSnsUpdateTask(LearnFeedUserChangedReceiver receiver, User user) {
		this.receiver = receiver;
		this.user = user;
	}

	@Override
	public void run() {
		if (receiver.feedFragment.learnFeeds != null && receiver.feedFragment.learnFeeds.size() > 0) {
			int n = receiver.feedFragment.learnFeeds.size();
			FeedDataInHomepage item;

			// Unlike the praise update, this loop never breaks, so every matching item in the list
			// is updated.
			for (int ix = 0; ix < n; ix++) {
				item = receiver.feedFragment.learnFeeds.get(ix);
				if (item == null || item.user == null)
					continue;

				// Items with no user or an empty author slug are skipped; an empty slug on the
				// broadcast user matches nothing.
				if (TextUtils.isEmpty(item.user.slug))
					continue;

				// The comparison is case-sensitive: "Ann" does not match "ann".
				if (!TextUtils.isEmpty(user.slug) && item.user.slug.equals(user.slug)) {
					item.user.sns_status = user.sns_status;

					receiver.feedFragment.needNotify = true;
				}
			}
		}

		if (receiver.feedFragment.unitFeeds != null && receiver.feedFragment.unitFeeds.size() > 0) {
			int n = receiver.feedFragment.unitFeeds.size();
			FeedDataInHomepage item;

			for (int ix = 0; ix < n; ix++) {
				item = receiver.feedFragment.unitFeeds.get(ix);
				if (item == null || item.user == null)
					continue;

				if (TextUtils.isEmpty(item.user.slug))
					continue;

				if (!TextUtils.isEmpty(user.slug) && item.user.slug.equals(user.slug)) {
					item.user.sns_status = user.sns_status;

					receiver.feedFragment.needNotify = true;
				}
			}
		}
	}
}
