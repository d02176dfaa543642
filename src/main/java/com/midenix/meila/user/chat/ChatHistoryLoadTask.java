/*
 * Loads one page of chat history off the main thread and merges it into the history activity.
 * doInBackground asks the server for the page at historyOffset with pageLimit rows. onPostExecute
 * then updates fetchedItems, the saved unread chat count and the paging state. It refreshes the
 * shown items only when the search box is empty.
 */
package com.midenix.meila.user.chat;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ChatHistoryItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserInfoNums;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class ChatHistoryLoadTask extends AsyncTask<Void, Void, ServerResult>
{
    final ChatHistoryActivity activity; //包含该类的聊天历史Activity实例

    ChatHistoryLoadTask(ChatHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return loadChatHistory(params);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        applyChatHistory(result);
    }

    protected ServerResult loadChatHistory(Void[] params)
    {
        return ServerApi.getChatHistoryList(activity.historyOffset, activity.pageLimit);
    }
    
    @SuppressWarnings("unchecked")
	protected void applyChatHistory(ServerResult result)
    {
    	int unreadCount;
        boolean hasMore = false;
        int cNum;
        activity.autoListView.onRefreshComplete();
        activity.blankLayout.setBlankText(R.string.null_data_view_tv_string_chat_history);
        activity.blankLayout.setBlankButtonVisibility(View.VISIBLE);
        // A missing or failed result turns auto-load off; on success the server's hasMore decides
        // whether more pages load.
        if ((result == null) || (result.ret != 0)) {
            activity.autoListView.onAutoLoadComplete(false);
        } else {
            hasMore = result.hasMore;
            activity.autoListView.onAutoLoadComplete(result.hasMore);
        }
        if ((result != null) && (result.ret == 0)) {
            List<ChatHistoryItem> list = (List<ChatHistoryItem>) result.obj;
            cNum = activity.app.userInfoNums.chat;
            // Offset 0 means a first page, so earlier items are dropped and the unread count
            // restarts at zero instead of adding to the stored total.
            if (activity.historyOffset == 0) {
            	activity.fetchedItems.clear();
            	cNum = 0;
            }
            if (list != null) {
            	activity.fetchedItems.addAll(list);
            	activity.lastPageCount = list.size();
                // The offset moves a whole page even when fewer rows arrive; e.g. offset 0, limit
                // 20, 7 rows gives offset 20 and lastPageCount 7.
                activity.historyOffset += activity.pageLimit;
                int max = list.size();
                for (int i = 0; i < max; i++) {
                    unreadCount = list.get(i).unread_count;
                    cNum += unreadCount;
                }
                // The summed unread count, e.g. 2+0+3 = 5 on a first page, is stored and saved.
                activity.app.userInfoNums.chat = cNum;
                UserInfoNums.saveNum(activity.app.userInfoNums);
            } else {
            	activity.lastPageCount = 0;
            }
        } else {
        	activity.lastPageCount = 0;
        }
        if (activity.autoListView.getVisibility() != View.VISIBLE) {
            activity.autoListView.setVisibility(View.VISIBLE);
        }
        activity.loading = false;
        // With text in the search box, items and the adapter stay as they are, so the search
        // results remain on screen while fetchedItems still grows.
        String query = activity.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
        	activity.items.clear();
        	activity.items.addAll(activity.fetchedItems);
        	if ((activity.items == null) || (activity.items.size() <=0) ) {
                activity.blankLayout.show(true);
            } else {
                activity.blankLayout.show(false);
            }
        	activity.adapter.notifyDataSetChanged();
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
        // The footer shows only when no more pages are expected and at least one item was loaded.
        activity.autoListView.setFooterVisible((!hasMore) && (activity.fetchedItems.size() > 0));
        activity.toldOtherActivityRefreshNews();
    }
}
