/*
 * Scrolls the best-feed list so that row 1 sits at the top with a zero offset, ignoring any
 * exception the list raises.
 */
package com.midenix.meila.home;

class HomeBestFeedScrollRunnable implements Runnable {

    final HomeBestFeedFragment fragment;

    HomeBestFeedScrollRunnable(final HomeBestFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.listView.setSelectionFromTop(1, -(int) 0.0F);
        } catch (Exception ignore) {
        }
    }
}
