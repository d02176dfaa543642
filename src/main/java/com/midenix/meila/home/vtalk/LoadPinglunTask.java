/*
 * Pages through another user's comments on one topic. The constructor sets isLoadingPage, and
 * onPostExecute clears it together with isInitialLoad. Each page is merged into pinglunList, and
 * the auto-load decision is left to updateAutoLoadState.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.view.View;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.util.ToastUtil;
import java.util.List;

/**
 * Loads a page of the topic's comments, newest first: the newest again on a refresh, else the
 * ones older than the last shown. A page shorter than a full one ends the loading of more.
 */
class LoadPinglunTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiOtherUserPinglunListActivity activity;
    final boolean isRefresh;

    LoadPinglunTask(HuatiOtherUserPinglunListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
        // The flag is set at construction rather than in onPreExecute, so it is up as soon as the
        // task exists, even before execute runs.
        activity.isLoadingPage = true;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // A refresh uses the static getRefreshCreateTime as the end time, and paging uses
        // getLastCreateTime.
        long endTime = isRefresh ? HuatiOtherUserPinglunListActivity.getRefreshCreateTime() : activity.getLastCreateTime();
        return ServerApi.getOtherUserHuatiPinglunList(activity.huatiSlug, endTime, activity.pageLimit);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(ServerResult result) {
        // The flags, dialog and refresh spinner are reset before the result is checked, so they
        // are cleared on success and failure alike.
        activity.isLoadingPage = false;
        activity.isInitialLoad = false;
        activity.dismissProgressDlg();
        activity.pinglunListView.onRefreshComplete();
        activity.pinglunListView.setVisibility(View.VISIBLE);
        if (result != null && result.ret == 0 && result.obj != null) {
            List<TopicComment> page = (List<TopicComment>) result.obj;
            if (isRefresh)
                activity.pinglunList.clear();
            // A refresh has just emptied the list; a later page is appended after the comments
            // already shown. For example, with pageLimit 20, a page of 20 leaves more to load.
            activity.pinglunList.addAll(page);
            activity.lastPageCount = page.size();
            activity.pinglunAdapter.notifyDataSetChanged();
        } else {
            // A failure sets lastPageCount to 0, so updateAutoLoadState sees a short page; the
            // server's msg is toasted when present.
            activity.lastPageCount = 0;
            if (result != null && result.msg != null)
                ToastUtil.displayToast(activity.currentActivity, result.msg);
        }
        // Runs last, after lastPageCount has been set for this page.
        activity.updateAutoLoadState();
    }
}
