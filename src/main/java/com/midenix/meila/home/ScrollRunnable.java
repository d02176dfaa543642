package com.midenix.meila.home;

/**
 * Scrolls the filtered home list so that its first row sits at the top, under the header.
 */
class ScrollRunnable implements Runnable {
    final HomeFilterSelectedActivity activity;

    ScrollRunnable(HomeFilterSelectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A failure to scroll is ignored, and the list stays where it is.
        try {
            activity.innerListView.setSelectionFromTop(1, 0);
        } catch (Exception ignored) {
        }
    }
}
