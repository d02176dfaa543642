/*
 * Runs one page of the keyword product search in the background and merges the page into the
 * search screen's result list. The request reads keyWord, searchOffset and pageLimit from the
 * screen. The result sets lastPageCount, appends the products and moves searchOffset to the new
 * list size, so the next run fetches the following page. An offset of 0 marks a new search, which
 * shows the progress dialog, clears old results and scrolls to the top.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResult;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

class SearchTask extends AsyncTask<Void, Void, ServerResult> {
    final SearchResultActivityInHuatiSearch activity;

    SearchTask(SearchResultActivityInHuatiSearch search) {
        this.activity = search;
    }

    @Override
    protected ServerResult doInBackground(Void... paramss) {
        return requestSearch(paramss);
    }

    @Override
    protected void onPostExecute(ServerResult sr) {
        handleSearchResult(sr);
    }

    @Override
    protected void onPreExecute() {
        // Only a first-page load shows the progress dialog.
        if (activity.searchOffset == 0)
            activity.showProgressDlg();
    }

    protected ServerResult requestSearch(Void... paramss) {
        return ServerApi.CategorySearchResult(null, null, null, null, activity.keyWord, activity.searchOffset, activity.pageLimit);
    }

    protected void handleSearchResult(ServerResult sr) {
        if (sr != null && sr.ret == 0) {
            try {
                SearchResult sr_search = (SearchResult) sr.obj;
                if (sr_search != null && sr_search.products != null) {
                    // lastPageCount holds the size of this page alone, not the running total.
                    activity.lastPageCount = sr_search.products.size();
                } else {
                    activity.lastPageCount = 0;
                }

                if (activity.searchOffset == 0) {
                    activity.results.clear();
                }
                if (activity.resultActivity != null) {
                    activity.resultActivity.switchView(false);
                }
                activity.results.addAll(sr_search.products);
                activity.adapter.notifyDataSetChanged();
                if (activity.searchOffset == 0)
                    activity.listView.getRefreshableView().setSelection(0);
                // The offset becomes the total loaded: after two pages of 20 it is 40.
                activity.searchOffset = activity.results.size();

                if (activity.lastPageCount > 0 && activity.listView.getVisibility() != View.VISIBLE) {
                    activity.listView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        } else {
            activity.lastPageCount = 0;
        }
        // This check also runs after a failed request, so a failure with nothing loaded switches
        // to the empty view and shows the no-results toast.
        if (activity.results == null || activity.results.size() == 0) {
            if (activity.resultActivity != null) {
                activity.resultActivity.switchView(true);
            }
            ToastUtil.displayToast(activity.currentActivity, "暂未搜索到相关产品~");
        }
        activity.dismissProgressDlg();
        activity.listView.onRefreshComplete();
        // onAutoLoadComplete gets true only when the last page returned at least one product.
        activity.listView.onAutoLoadComplete(activity.lastPageCount > 0);
    }
};
