/*
 * Auto-load handler that posts message 22 to the activity's handler only while offset is above
 * zero; at zero no further load is requested.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.AutoLoadListView;

class MassTopicLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {

    final MassManageTopicsActivity activity;

    MassTopicLoadMoreListener(MassManageTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        if (activity.offset > 0) {
            activity.handler.sendEmptyMessage(22);
        }
    }
}
