/*
 * Click handler that calls UserSearchActivity.scrollToTopDelayed whichever view was clicked.
 */
package com.midenix.meila.user;

import android.view.View;

class UserSearchClickListener implements View.OnClickListener {
	final UserSearchActivity activity;

	UserSearchClickListener(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.scrollToTopDelayed();
	}
}
