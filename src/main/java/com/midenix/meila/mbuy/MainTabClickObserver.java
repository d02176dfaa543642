package com.midenix.meila.mbuy;

import com.midenix.meila.menu.MainActivity;

/**
 * A tap on the tab that is already shown brings the list back to its top.
 */
class MainTabClickObserver implements MainActivity.TabClickObserver {
    final MbuyHomeActivity activity;

    MainTabClickObserver(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int curTabIdx, int lastTabIdx) {
        // Switching in from another tab keeps the list where it was.
        if (curTabIdx == lastTabIdx)
            activity.mainListView.setSelection(0);
    }
}
