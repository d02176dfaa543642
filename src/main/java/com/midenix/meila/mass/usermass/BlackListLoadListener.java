/*
 * Auto-load callback for the blacklist list. It queues message 22 on the activity's handler only
 * when pageOffset is above 0; at 0 nothing is requested.
 */
package com.midenix.meila.mass.usermass;

import com.midenix.meila.widget.AutoLoadListView;

class BlackListLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final BlackListManageActivity activity;

    BlackListLoadListener(BlackListManageActivity activity)  {
        this.activity = activity;
    }

    @Override
    public void onload() {
        if (activity.pageOffset > 0) {
            activity.handler.sendEmptyMessage(22);
        }
    }
}
