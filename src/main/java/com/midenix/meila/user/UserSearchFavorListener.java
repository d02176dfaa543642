/*
 * Favor callback from SearchUserAdapter that passes the User from onAddFavor straight to
 * UserSearchActivity.doAtten, with no checks of its own.
 */
package com.midenix.meila.user;

import com.midenix.meila.adapter.SearchUserAdapter;
import com.midenix.meila.bean.User;

class UserSearchFavorListener implements SearchUserAdapter.FavorCallback {
	final UserSearchActivity activity;

	UserSearchFavorListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddFavor(User user) {
		activity.doAtten(user);
	}
}
