/*
 * Loads the topic's homepage data and comment list for huatiSlug off the UI thread, then fills the
 * activity's adapters on the UI thread. huatiAdapter gets the new homepageData with the huati
 * already held. commentsAdapter gets list2 and its has-more flag, and the header is reset. It then
 * chains the related vtalks load through getRelatedVtalks.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.HuatiInfoViewDarShowData;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicHomepageData;
import com.midenix.meila.util.ToastUtil;

class TopicDetailLoadTask extends AsyncTask<Void, Object, ServerResult> {
    final TopicDetailActivity activity;

    TopicDetailLoadTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchHuatiPinglunList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyTopicData(result);
    }

    protected ServerResult fetchHuatiPinglunList(Void... params) {
        return ServerApi.getHuatiPinglunList(activity.huatiSlug);
    }

    protected void applyTopicData(ServerResult result) {
        HuatiInfoViewDarShowData darInfo;

        super.onPostExecute(result);
        if (result != null) {
            // When ret != 0 or the payload is empty, the existing adapter data is kept and only
            // the message is shown.
            if (result.ret != 0 || result.obj == null) {
                ToastUtil.displayToast(activity.currentActivity, "" + result.msg);
            } else {
                activity.homepageData = (TopicHomepageData) result.obj;
                activity.huatiAdapter.setData(activity.homepageData, activity.huati);
                activity.commentsAdapter.setData(activity.homepageData.list2, activity.homepageData.list2_has_more);
                // The comment count from the new data is copied into the adapter's show info and
                // set back, so the shown count matches the server.
                darInfo = activity.commentsAdapter.getShowInfo();
                if (darInfo != null) {
                    darInfo.comment_count = activity.homepageData.comment_count;
                    activity.commentsAdapter.setShowInfo(darInfo);
                }
                activity.dataAdapter.notifyDataSetChanged();
                if (activity.headerView != null) {
                    activity.headerView.resetData(activity.homepageData);
                }
            }
        }

        // Everything from here runs for any result, including null: the list becomes visible, the
        // refresh ends, the related vtalks load starts and the progress dialog closes.
        if (activity.autoLoadListView.getVisibility() != View.VISIBLE) {
            activity.autoLoadListView.setVisibility(View.VISIBLE);
        }
        activity.autoLoadListView.onRefreshComplete();
        // Called even when this load failed, so the related list still refreshes.
        activity.getRelatedVtalks();
        activity.dismissProgressDlg();
    }
}
