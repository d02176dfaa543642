/*
 * Asks the activity to load more when the auto-loading list calls onload, by sending message 4 to
 * the activity's handler.
 */
package com.midenix.meila.home.trial;

import com.midenix.meila.widget.AutoLoadListView;

class TrialLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final TrialActivity activity;

    TrialLoadMoreListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        this.activity.handler.sendEmptyMessage(4);
    }
}
