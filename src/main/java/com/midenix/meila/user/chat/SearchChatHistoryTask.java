/*
 * Searches conversations by user name in the background and replaces the history list with the
 * results. On the main thread it sets the blank-state text for an empty search and hides the blank
 * button. When ret is 0 it swaps in the found items, then shows the list. Finally it ends the
 * refresh and auto-load indicators, clears the activity's searching flag and hides the keyboard.
 */
package com.midenix.meila.user.chat;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class SearchChatHistoryTask extends AsyncTask<Void, Void, ServerResult> {
    final ChatHistoryActivity activity;
    final String keyword;

    SearchChatHistoryTask(ChatHistoryActivity chatHistoryActivity, String keyword) {
        this.activity = chatHistoryActivity;
        this.keyword = keyword;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchSearchResults(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        this.handleSearchResults(result);
    }

    protected ServerResult fetchSearchResults(Void... params) {
        return ServerApi.getChatHistoryListByUserName(keyword);
    }

    protected void handleSearchResults(ServerResult result) {
        boolean hasMore = false;
        activity.blankLayout.setBlankText(R.string.null_data_search_chat_list);
        activity.blankLayout.setBlankButtonVisibility(View.GONE);
        // On a null or failed result the old items stay, and hasMore stays false.
        if (result != null && result.ret == 0) {
            List chatInfos = (List) result.obj;
            activity.items.clear();
            if (chatInfos != null) {
                // A null result list still clears the items, so the search shows as empty.
                activity.items.addAll(chatInfos);
            }
            hasMore = result.hasMore;
        }
        if (activity.autoListView.getVisibility() != View.VISIBLE) {
            activity.autoListView.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
        activity.autoListView.onRefreshComplete();
        activity.autoListView.onAutoLoadComplete(false);
        // The footer shows only when there are results and no more pages: 3 items with hasMore
        // false shows it, and 0 items hides it.
        activity.autoListView.setFooterVisible(!hasMore && activity.items.size() > 0);
        activity.searching = false;
        ToastUtil.hideSoftInput(activity.currentActivity);
    }
}
