package com.midenix.meila.home;

import com.midenix.meila.menu.MainActivity;

/**
 * A second tap on the tab already shown brings the home list back to its top.
 */
class TabClickObserverImpl implements MainActivity.TabClickObserver {
    final HomeActivity activity;

    TabClickObserverImpl(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int curTabIdx, int lastTabIdx) {
        // innerListView may not exist yet. A tap on a different tab does nothing.
        if (curTabIdx == lastTabIdx && activity.innerListView != null) {
            activity.innerListView.setSelection(0);
        }
    }
}
