/*
 * Receives the user-info result for the mine home screen and pushes it into the activity: it
 * stores and persists the user, refreshes the views, broadcasts the change, releases the loader's
 * running flag and ends the pull-refresh animation.
 */
package com.midenix.meila.user;

import com.midenix.meila.userhome.MineDataLoader;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;

class MineHomeUserInfoCallback implements MineDataLoader.OnGetMineDataCallback
{
    final MineHomeActivity activity;

    MineHomeUserInfoCallback(MineHomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(User user)
    {
        activity.dismissProgressDlg();
        activity.user = user;
        activity.refreshUserViews();
        // The views are refreshed from the new user first, then the same object is persisted
        // locally.
        activity.user.save();

        activity.sendUserInfoBroadcast();

        // Clearing this flag lets the loader accept another user-home request.
        activity.mineDataLoader.setUserHomeInfoRunning(false);

        activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onFail(ServerResult result)
    {
    }
}
