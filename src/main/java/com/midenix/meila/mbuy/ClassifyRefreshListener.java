/*
 * Pull-to-refresh callback for the classify screen: each refresh asks the activity's controller to
 * reload the classify tags, and does nothing while that controller is null.
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.widget.PullToRefreshBase;

class ClassifyRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MProductClassifyActivity activity;

    ClassifyRefreshListener(MProductClassifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.controller != null)
            activity.controller.getMbuyClassifyTagTask();
    }
}
