/*
 * Runnable that moves UserSearchActivity's list to its first item, aligned at the top. Any
 * exception from the list call is swallowed.
 */
package com.midenix.meila.user;

class UserSearchScrollToTopTask implements Runnable {
	final UserSearchActivity activity;

	UserSearchScrollToTopTask(UserSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			this.activity.listView.setSelectionFromTop(0, 0);
		} catch (Exception e) {
		}
	}
}
