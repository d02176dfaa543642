/*
 * Runs one search request off the main thread, merges the reply into activity.photos on the main
 * thread, then resets the list's refresh, load-more and progress state whatever the outcome.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowHomePageInfo;
import com.midenix.meila.util.ToastUtil;

/**
 * Searches the show's photos for the keyword from the offset in page; offset 0 replaces the
 * results, and load-more stays on while the server has more.
 */
class SearchTask extends AsyncTask<Void, Void, ServerResult> {
    final BeautySearchActivity activity;
    final String keyword;

    SearchTask(BeautySearchActivity activity) {
        this.activity = activity;
        // The keyword is taken at creation, so typing during the request does not change what is
        // fetched.
        this.keyword = activity.searchView.getKeyword();
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.searchBeautyShowList(activity.showInfo.slug, keyword, activity.page, activity.pageSize);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        boolean hasMore = false;
        if (result != null && result.ret == 0) {
            // Old results are cleared only once a successful first page arrives, so a failed
            // refresh keeps them.
            if (activity.page == 0) {
                activity.photos.clear();
            }
            ShowHomePageInfo info = (ShowHomePageInfo) result.obj;
            if (info != null) {
                if (info.photos != null) {
                    activity.photos.addAll(info.photos);
                }
                hasMore = info.has_more;
            }
            // page is an item offset, not a page number: after two pages of 20 it is 40. A failure
            // leaves it unchanged, so a retry asks for the same offset.
            activity.page = activity.photos.size();
            activity.adapter.setDataList(activity.photos);
            activity.adapter.notifyDataSetChanged();
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
        }
        // hasMore stays false on any failure, so load-more is switched off until a later success.
        activity.listView.setPullLoadEnable(hasMore);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.loading = false;
        activity.dismissProgressDlg();
    }
}
