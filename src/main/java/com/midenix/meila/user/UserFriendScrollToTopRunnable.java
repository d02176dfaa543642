/*
 * Jumps the friend list to its first item with no top offset, ignoring any exception the list view
 * throws while doing so.
 */
package com.midenix.meila.user;

class UserFriendScrollToTopRunnable implements Runnable {
    final UserFriendListBaseActivity activity;

    UserFriendScrollToTopRunnable(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.listView.setSelectionFromTop(0, 0);
        } catch (Exception e) {
        }
    }
}
