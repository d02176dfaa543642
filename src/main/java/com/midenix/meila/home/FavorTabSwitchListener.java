/*
 * Tab-switch listener for the favor fragment whose handler is empty, so switching tabs triggers
 * nothing here.
 */
package com.midenix.meila.home;

class FavorTabSwitchListener implements HomeFragmentActivity.TabSwitchListener {
    final HomeFavorFeedFragment fragment;

    FavorTabSwitchListener(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void onTabSwitch() {

    }
}
