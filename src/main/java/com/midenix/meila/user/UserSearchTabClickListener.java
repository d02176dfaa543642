/*
 * Tab-click callback that makes a non-empty tag the keyword and searches from page 0. Unlike
 * UserSearchQueryListener, it searches even when the keyword is unchanged.
 */
package com.midenix.meila.user;

import android.text.TextUtils;

import com.midenix.meila.search.SearchActivity;

class UserSearchTabClickListener implements SearchActivity.OnTabClickListener {
	final UserSearchActivity activity;

	UserSearchTabClickListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClicked(int index, int tagPosition, String tag) {
		if ((!TextUtils.isEmpty(tag))) {
			this.activity.keyword = tag;
			this.activity.page = 0;
			this.activity.search(tag);
		}
	}
}
