/*
 * Keeps the test screen's expandable list groups open by re-expanding any group as soon as it
 * collapses.
 */
package com.midenix.meila.menu;

import android.widget.ExpandableListView;

class TestGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final TestActivity activity;
    TestGroupCollapseListener(TestActivity a)
    {
        super();
        activity = a;
    }
    @Override
    public void onGroupCollapse(int groupPosition) {
        // prevent group collapse
        activity.mListView.expandGroup(groupPosition);
    }
}
