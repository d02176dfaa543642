/*
 * Background load of one page of topics for a keyword, merged into the owning list screen. It
 * reads massItem, fromWhere, offset and pageLimit from that screen when it runs. Back on the UI
 * thread, it appends or replaces the screen's topics, advances offset and settles the list's
 * refresh and auto-load states.
 */
package com.midenix.meila.home.vtalk;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;

import java.util.List;

class SearchHuatiTask extends AsyncTask<Void, Void, ServerResult> {

    final HuatiListActivity listActivity;
    final Activity activity;
    final String searchKey;

    SearchHuatiTask(HuatiListActivity listActivity, Activity activity, String searchKey) {
        super();
        this.listActivity = listActivity;
        this.activity = activity;
        this.searchKey = searchKey;
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is shown only for a first-page load.
        if(listActivity.offset==0 && activity!=null) {
            listActivity.showProgressDlg();
        }
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return search(params);
    }

    protected ServerResult search(Void... params) {
        return ServerApi.searchHuatiList(listActivity.massItem.slug, searchKey, listActivity.fromWhere, listActivity.offset, listActivity.pageLimit);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleResult(result);
    }

    protected void handleResult(ServerResult result) {
        super.onPostExecute(result);

        // This is captured before offset advances, so a first-page result replaces the list; for
        // example, offset 0 clears the topics and then offset moves to pageLimit.
        boolean isRefresh = (listActivity.offset<=0)? true : false;
        boolean hasMore = false;
        // A null result or a non-zero ret clears the keyword, records an empty page and shows the
        // blank layout; hasMore stays false, which ends auto-loading.
        if(result==null || result.ret!=0) {
            listActivity.keyword = "";
            listActivity.lastPageCount = 0;
            if(listActivity.searchResultActivity!=null)
                listActivity.searchResultActivity.showBlankLayout(true);
        }
        else {
            if(result.obj2!=null) {
                List<Topic> list = (List<Topic>)result.obj2;
                if(list!=null) {
                    if(listActivity.searchResultActivity!=null) {
                        listActivity.searchResultActivity.switchView(false);
                        listActivity.searchResultActivity.showBlankLayout(false);
                    }

                    hasMore = result.hasMore;
                    if(isRefresh) {
                        listActivity.topics.clear();
                    }
                    listActivity.topics.addAll(list);
                    listActivity.topicAdapter.setDataList(listActivity.topics);
                    listActivity.mergeAdapter.notifyDataSetChanged();
                    if(isRefresh) {
                        listActivity.innerListView.setSelection(0);
                    }

                    listActivity.lastPageCount = list.size();
                    // Offset advances by pageLimit for each page received.
                    listActivity.offset += listActivity.pageLimit;
                }
            }
            else {
                listActivity.lastPageCount = 0;
            }

            // When a successful response leaves no topics, the search result view is switched with
            // true, the opposite of the call made when a page arrives.
            if(listActivity.topics==null || listActivity.topics.size()==0) {
                if(listActivity.searchResultActivity!=null)
                    listActivity.searchResultActivity.switchView(true);
            }
        }

        // These steps run on success and failure alike, so the list is shown and its pull and load
        // indicators always finish.
        if(listActivity.listView.getVisibility()==View.GONE) {
            listActivity.listView.setVisibility(View.VISIBLE);
        }
        listActivity.listView.onRefreshComplete();
        listActivity.listView.onAutoLoadComplete(hasMore);
        listActivity.dismissProgressDlg();
    }
}
