/*
 * Dismisses the VBook activity's progress dialog when run, reaching the activity through the
 * owning fetch thread.
 */
package com.midenix.meila.home.vbook;

class VBookDismissProgressRunnable implements Runnable {

    final VBookActivity.TopicsFetchThread owner;

    VBookDismissProgressRunnable(VBookActivity.TopicsFetchThread owner) {

        this.owner = owner;
    }

	@Override
	public void run() {
		owner.activity.dismissProgressDlg();
	}
}
