/*
 * Fetches the next page of friends in the background and merges it into the activity on the main
 * thread. The request uses loadedCount as offset and pageLimit as size. onPostExecute appends the
 * page to allUsers and updates the blank view and paging state. It copies allUsers into the shown
 * list only when the search box is empty.
 */
package com.midenix.meila.user.chat;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class ChatUserLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final ChatUserActivity activity;

    ChatUserLoadTask(ChatUserActivity activity) { this.activity = activity; }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return loadFriendList(params);
    }

    @Override
    protected void onPostExecute(ServerResult r) {
        applyFriendList(r);
    }

    protected ServerResult loadFriendList(Void... params) {
        ServerResult r = null;
        try {
            r = ServerApi.getAllFriendList(activity.loadedCount, activity.pageLimit);
        }
        catch (Exception e) {
            LogUtil.e(activity.simpleName, e.getMessage());
            r = new ServerResult();
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    protected void applyFriendList(ServerResult r) {
        if ((r != null) && (r.ret == 0)) {
            List<User> list = (List<User>)r.obj; //服务器返回的数据
            // Offset 0 marks the first page, so any earlier list is replaced.
            if (activity.loadedCount == 0) {
            	activity.allUsers.clear();
            }
            if (list != null) {
            	activity.allUsers.addAll(list);
                // lastPageCount keeps the size of the last page; a full page (>= pageLimit)
                // means more may follow.
                activity.lastPageCount = list.size();
                // The next offset is the count held; e.g. 20 held plus 7 new gives offset 27 and
                // lastPageCount 7, below a limit of 20, so auto-load stops.
                activity.loadedCount = activity.allUsers.size();
            } else {
            	activity.lastPageCount = 0;
            }
        } else {
        	// A failed request counts as an empty page, which turns auto-load off.
        	activity.lastPageCount = 0;
        }
        if (activity.allUsers.size() == 0) {
            activity.blankLayout.show(true);
            activity.blankLayout.setBlankButtonVisibility(View.GONE);
        } else {
            activity.blankLayout.show(false);
        }
        // Cleared here so the next auto-load can start.
        activity.loading = false;
        
        String query = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            activity.displayedUsers.clear();
            activity.displayedUsers.addAll(activity.allUsers);
            activity.adapter.notifyDataSetChanged();
            activity.refreshListView.onRefreshComplete();
            // With nothing to show, auto-load and the footer and its lines are turned off.
            if (activity.displayedUsers.size() == 0) {
                activity.refreshListView.onAutoLoadComplete(false);
                activity.refreshListView.setFooterVisible(false);
                activity.refreshListView.setFooterViewLineGone(true);
                activity.refreshListView.setFooterViewTopSepLineVisible(false);
            }
            else {
                activity.refreshListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
            }
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }
}
