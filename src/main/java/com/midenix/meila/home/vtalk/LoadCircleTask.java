/*
 * Fetches the comments for the activity's topic slug in the background, then gives them to the
 * content, comment and header views. Whatever the result, it then shows the list, ends the
 * refresh, starts the related-topics load and dismisses the progress dialog. So that next load
 * never waits for this one to succeed.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.view.View;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.util.ToastUtil;

/**
 * Loads the topic's comments (the author's and the others'), then the related topics.
 */
class LoadCircleTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiDetailActivity activity;

    LoadCircleTask(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getHuatiPinglunList(activity.huatiSlug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // An error code or an empty body shows the server message as a toast. A null result skips
        // both branches and goes straight to the steps that always run.
        if (result != null && (result.ret != 0 || result.obj == null)) {
            ToastUtil.displayToast(activity.currentActivity, "" + result.msg);
        } else if (result != null) {
            activity.homepageData = (TopicHomepageData) result.obj;
            activity.contentAdapter.setData(activity.homepageData, activity.huati);
            activity.pinglunAdapter.setData(activity.homepageData.list2, activity.homepageData.list2_has_more);
            // The comment count in the info block is refreshed only if the adapter already holds
            // that block.
            HuatiInfoViewDarShowData showInfo = activity.pinglunAdapter.getShowInfo();
            if (showInfo != null) {
                showInfo.comment_count = activity.homepageData.comment_count;
                activity.pinglunAdapter.setShowInfo(showInfo);
            }
            activity.multiAdapter.notifyDataSetChanged();
            if (activity.headerView != null)
                activity.headerView.resetData(activity.homepageData);
        }
        activity.autoLoadListView.setVisibility(View.VISIBLE);
        activity.autoLoadListView.onRefreshComplete();
        activity.getRelatedVtalks();
        activity.dismissProgressDlg();
    }
}
