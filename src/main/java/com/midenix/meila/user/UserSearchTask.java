/*
 * Runs one page of user search off the main thread for UserSearchActivity and folds the result
 * into its users list. A page of 0 marks a fresh search: it shows a progress dialog, clears the
 * users and follow state, and scrolls back to the top. When resultActivity is set, results and
 * failures also switch its views and blank layout. Every run ends by showing the list, ending the
 * refresh and auto-load states and dismissing the dialog.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;

import java.util.List;

/**
 * Searches users for one keyword. page is an item offset that grows by pageLimit after each
 * success.
 */
class UserSearchTask extends AsyncTask<Void, Void, ServerResult> {

    final UserSearchActivity activity;
    final String keyword;

    UserSearchTask(UserSearchActivity activity,String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    protected void onPreExecute() {
        if (activity.page == 0) {
            activity.showProgressDlg();
        }
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchUsers(params);
    }

    protected ServerResult fetchUsers(Void... params) {
        return ServerApi.getUserList(keyword, activity.page, activity.pageLimit);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        showUsers(result);
    }


    @SuppressWarnings("unchecked")
    protected void showUsers(ServerResult sr) {
        if (sr != null && sr.ret == 0) {
            List<User> temp = (List<User>) sr.obj;
            if (temp != null) {
                // The result screen is reset before the list changes; if the list is still empty
                // after the add, switchView is turned back to true below.
                if (activity.resultActivity != null) {
                    activity.resultActivity.switchView(false);
                    activity.resultActivity.showBlankLayout(false);
                }
                if (activity.page == 0) {
                    activity.users.clear();
                    activity.followHelper.turnOffDoFollow(false);
                }

                activity.users.addAll(temp);
                activity.adapter.notifyDataSetChanged();
                if (activity.page == 0) {
                    activity.listView.setSelection(0);
                }
                // page advances by pageLimit even when fewer results came back: with pageLimit 20
                // and 5 results, page goes from 0 to 20.
                activity.page += activity.pageLimit;

                // lastPageCount is recorded here, but the auto-load decision below uses sr.hasMore
                // instead.
                activity.lastPageCount = temp.size();
                if ((activity.users == null || activity.users.size() == 0) && activity.resultActivity != null) {
                    activity.resultActivity.switchView(true);
                }
            } else {
                // A successful result with a null obj leaves the list unchanged.
                activity.lastPageCount = 0;
            }
        } else {
            activity.lastPageCount = 0;
            if (activity.resultActivity != null) {
                // Cleared so the result screen's retry page and bar can search the same keyword
                // again; under the search tabs a pull or load-more goes on with it.
                activity.keyword = "";
                activity.resultActivity.showBlankLayout(true);
            }
        }
        if (activity.autoLoadListView.getVisibility() != View.VISIBLE) {
            activity.autoLoadListView.setVisibility(View.VISIBLE);
        }
        activity.autoLoadListView.onRefreshComplete();
        // More pages depend only on the server's hasMore flag, and a null result stops
        // auto-loading.
        activity.autoLoadListView.onAutoLoadComplete(sr != null && sr.hasMore);
        activity.dismissProgressDlg();
    }
}
