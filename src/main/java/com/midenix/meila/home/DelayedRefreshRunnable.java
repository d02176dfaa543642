package com.midenix.meila.home;

/**
 * Loads the home list again from its first page.
 */
class DelayedRefreshRunnable implements Runnable {
    final HomeActivity activity;

    DelayedRefreshRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reset before the load so that the load starts from the first page.
        activity.currentPage = 0;
        activity.loadUnitList();
    }
}
