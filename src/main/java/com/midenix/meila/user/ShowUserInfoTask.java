/*
 * Runs the home page request for an optional slug, then fills the user page. It replaces the shown
 * user and saves it only on one's own page. It then rebuilds the tags, redraws the views,
 * broadcasts the info and refreshes the counts.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserHomepageInfo;

/**
 * Loads the home page of the user slug given (of the signed-in user when none is) and shows its
 * user and tags on the user page.
 */
class ShowUserInfoTask extends AsyncTask<String, Integer, ServerResult> {
    final UserInfoShow2Activity activity;

    ShowUserInfoTask(UserInfoShow2Activity activity) {
        this.activity = activity;
        activity.taskHelper.add(this);
    }

    @Override
    protected ServerResult doInBackground(String... slugs) {
        // When execute is called with no argument the array is empty, and the null slug asks for
        // the signed-in user.
        return ServerApi.getUserHomePageinfo(slugs.length > 0 ? slugs[0] : null);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.listView.onRefreshComplete();
        if (result != null && result.ret == 0 && result.obj != null) {
            activity.homepageInfo = (UserHomepageInfo) result.obj;
            if (activity.homepageInfo.user != null) {
                activity.showUser = activity.homepageInfo.user;
                if (activity.isSelf) {
                    activity.showUser.save();
                }
                // The tags are cleared before they are added, so a refresh does not show them
                // twice; a user without tags leaves the list empty.
                activity.userTags.clear();
                if (activity.showUser.tags != null) {
                    activity.userTags.addAll(activity.showUser.tags);
                }
                activity.initUserTag();
                activity.refreshUserViews();
            }
            // The open time is stamped even when the result has no user.
            activity.lastOpenTime = System.currentTimeMillis();
            activity.broadcastHomePageInfo();
        }
        // The counts are redrawn after every result, including failed ones.
        activity.refreshNums();
    }
}
