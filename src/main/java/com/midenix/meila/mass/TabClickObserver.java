package com.midenix.meila.mass;

import com.midenix.meila.menu.MainActivity;

/**
 * A tap on the tab that is already shown brings the list back to its top.
 */
class TabClickObserver implements MainActivity.TabClickObserver {
    final MassHomeActivity activity;

    TabClickObserver(MassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int curTabIdx, int lastTabIdx) {
        // Switching from another tab keeps the list where it was.
        if (curTabIdx == lastTabIdx)
            activity.innerListView.setSelection(0);
    }
}
