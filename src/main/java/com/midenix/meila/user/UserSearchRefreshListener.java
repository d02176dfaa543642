/*
 * Pull-to-refresh callback that resets UserSearchActivity's page to 0 before re-running the search
 * with the current keyword, so results reload from the first page.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.PullToRefreshBase;

class UserSearchRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final UserSearchActivity activity;

	UserSearchRefreshListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.page = 0;
		activity.search(activity.keyword);
	}
}
