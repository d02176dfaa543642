/*
 * Jumps contentListView to item 0 with no top offset. Any exception from the call is swallowed, so
 * a failed jump has no visible effect.
 */
package com.midenix.meila.user;

class UserListScrollToTopRunnable implements Runnable {
    final UserListActivityBase activity;
    UserListScrollToTopRunnable(UserListActivityBase activityBase) {
        activity = activityBase;
    }
    @Override
    public void run() {
        try {
            activity.contentListView.setSelectionFromTop(0, 0);
        } catch (Exception e) {}
    }
}
