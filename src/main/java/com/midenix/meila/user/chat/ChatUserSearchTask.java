/*
 * Searches friends by keyword on the server and shows the matches, leaving allUsers untouched.
 * Results are not paged: auto-load is turned off after each search, and searching is cleared so
 * another search can start.
 */
package com.midenix.meila.user.chat;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class ChatUserSearchTask extends AsyncTask<Void, Void, ServerResult> {
    final ChatUserActivity activity;
    final String keyword;

    ChatUserSearchTask(ChatUserActivity activity, String keyword) { this.activity = activity; this.keyword = keyword; }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return searchFriends(params);
    }

    @Override
    protected void onPostExecute(ServerResult r) {
        applySearchResult(r);
    }

    protected ServerResult searchFriends(Void... params) {
        ServerResult r;
        try {
            r = ServerApi.searchFriendList(keyword);
        }
        catch (Exception e) {
            LogUtil.e(activity.simpleName, e.getMessage());
            r = new ServerResult();
        }
        return r;
    }

    @SuppressWarnings("unchecked")
    protected void applySearchResult(ServerResult r) {
        boolean hasMore = false;
        activity.blankLayout.setBlankText(activity.getResources().getText(R.string.null_data_search_chat_user_list));
        // On failure the shown list stays as it was; only the blank text has changed.
        if ((r != null) && (r.ret == 0)) {
            List<User> list = (List<User>)r.obj; //服务器返回的数据
            activity.displayedUsers.clear();
            if (list != null) {
            	activity.displayedUsers.addAll(list);
            }
            hasMore = r.hasMore;
            activity.adapter.notifyDataSetChanged();
        }
        activity.refreshListView.setFooterCompleteLabel("");
        activity.refreshListView.onRefreshComplete();
        activity.refreshListView.onAutoLoadComplete(false);
        // The footer shows only when the server reports no more matches and some are shown; e.g. 3
        // matches with hasMore false shows it.
        activity.refreshListView.setFooterVisible(!hasMore && activity.displayedUsers.size() > 0);
        activity.searching = false;
        ToastUtil.hideSoftInput(activity.currentActivity);
    }
}
