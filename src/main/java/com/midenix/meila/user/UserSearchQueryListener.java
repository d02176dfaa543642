/*
 * Search callback that restarts the user search from page 0 when the query changes.
 */
package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.search.SearchResultSingleActivity;

class UserSearchQueryListener implements SearchResultSingleActivity.SearchCallback {
	final UserSearchActivity activity;

	UserSearchQueryListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String tag) {
		// A null keyword always triggers a search. Otherwise the tag must be non-empty and differ
		// ignoring case, so "Lip" after "lip" is skipped.
		if ((this.activity.keyword == null) || ((!TextUtils.isEmpty(tag)) && (!this.activity.keyword.equalsIgnoreCase(tag)))) {
			this.activity.keyword = tag;
			this.activity.page = 0;
			this.activity.search(tag);
		}
	}
}
