/*
 * Jumps the favor list so that item 1 sits at the top with a zero offset. Any exception this
 * throws is caught and ignored.
 */
package com.midenix.meila.home;

class FavorScrollTopRunnable implements Runnable{
    final HomeFavorFeedFragment fragment;

    FavorScrollTopRunnable(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try{
            fragment.contentListView.setSelectionFromTop(1, -(int)0.0F);
        } catch (Exception e) {

        }
    }
}
