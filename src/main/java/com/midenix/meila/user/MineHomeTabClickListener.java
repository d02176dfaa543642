package com.midenix.meila.user;

import com.midenix.meila.menu.MainActivity;
import com.midenix.meila.util.LogUtil;

/**
 * Tapping tab 3 while it is already the current tab scrolls the list of
 * {@link MineHomeActivity} back to the top.
 */
class MineHomeTabClickListener implements MainActivity.TabClickObserver {

    final MineHomeActivity activity;

    MineHomeTabClickListener(MineHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(int tabClickedId, int curTabId) {
        try {
            // Only tab id 3 reacts; a tap that switches tabs leaves the scroll position untouched.
            if (tabClickedId == 3) {
                if (tabClickedId == curTabId && null != activity.listView) {
                    // Jumps straight to the first row without animation; listView may still be
                    // null before setup.
                    activity.listView.setSelection(0);
                }
            }
        } catch (Exception e) {
            LogUtil.e(activity.TAG, e);
        }
    }
}
