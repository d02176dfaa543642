/*
 * Loads messages with one chat partner in the background: either an older page (isHistory) or
 * unread messages after the newest one held. On completion it sets the partner's nickname as the
 * title and keeps a returned top bar if it has left text. It then merges the messages into
 * serverMessages, rebuilds the shown list and scrolls if needed. A positive waitingMsgLocalId
 * names a locally sent message, which the activity updates in its waiting-send list.
 * loadingHistory is cleared first, and the progress dialog, pull indicator and list are reset at
 * the end even for a null result.
 */
package com.midenix.meila.user.chat;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ChatMsgItem;
import com.midenix.meila.bean.ChatTopBar;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.User;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class LoadChatMessagesTask extends AsyncTask<Void, Void, ServerResult> {
    final ChatContentActivity activity;
    final boolean isHistory;
    final long waitingMsgLocalId;

    LoadChatMessagesTask(ChatContentActivity chatContentActivity, boolean isHistory, long waitingMsgLocalId) {
        this.activity = chatContentActivity;
        this.isHistory = isHistory;
        this.waitingMsgLocalId = waitingMsgLocalId;
    }

    protected ServerResult doInBackground(Void... params) {
        // History pages backwards from getFirstMsgId with the activity's page size; unread pulls
        // forward from getLastMsgId.
        return isHistory ? ServerApi.getChatContentHistoryList(activity.chatPartnerSlug, activity.getFirstMsgId(), activity.pageLimit) : ServerApi.getChatUnreadList(activity.chatPartnerSlug, activity.getLastMsgId());
    }

    protected void onPostExecute(ServerResult result) {
        super.onPostExecute(result);
        // Cleared first because the load is over, whatever the result.
        activity.loadingHistory = false;
        if (this.waitingMsgLocalId > 0) {
            activity.updateWaitingSendMessageList(this.waitingMsgLocalId);
        }
        if (result != null) {
            if (result.ret == 0 && result.obj2 != null) {
                User user = (User) result.obj2;
                activity.titleText.setText((user == null || user.nickname == null) ? "" : user.nickname);
            }
            if (result.ret == 0 && result.obj3 != null) {
                ChatTopBar bar = (ChatTopBar) result.obj3;
                if (!(bar == null || TextUtils.isEmpty(bar.left_text))) {
                    activity.topBar = bar;
                }
            }
            activity.fillDataToHeader();
            if (result.ret == 0 && result.obj != null) {
                activity.setTalkEnabled(true, "");
                List<ChatMsgItem> items = (List) result.obj;
                if (items != null && items.size() > 0) {
                    // Recorded before merging, so a history page scrolls only when the list was
                    // empty, such as the first page when the chat opens.
                    boolean needScrollToBottom = activity.messages.size() <= 0;
                    if (isHistory) {
                        // 历史加载
                        for (ChatMsgItem item : items) {
                            // History items are inserted at the front one at a time, which
                            // reverses the server's order: a page [a, b, c] ends up as c, b, a
                            // ahead of the older messages.
                            activity.serverMessages.add(0, item); // 加入历史消息
                            activity.updateMessageList();                                           //插入到消息列表中
                        }
                    } else {
                        // 拉取未读
                        for (ChatMsgItem item : items) {
                            // Unread items are appended in server order after the messages already
                            // held.
                            activity.serverMessages.add(item); //添加到服务器消息列表中
                            activity.updateMessageList();    //插入到消息列表中
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    if (!isHistory || needScrollToBottom) {
                        // 如果是历史消息，只有加载前list中没有其他消息时才滚动
                        activity.scrollToBottom(false);
                    }
                    // lastLoadTime follows getFirstCreateTime after every history page, but an
                    // unread pull sets it only while it is still 0.
                    if (this.isHistory) {
                        activity.lastLoadTime = activity.getFirstCreateTime();
                    } else if (activity.lastLoadTime == 0) {
                        activity.lastLoadTime = activity.getFirstCreateTime();
                    }
                }
            } else if (result == null || TextUtils.isEmpty(result.msg)) {
                ToastUtil.displayToastCenter(activity.currentActivity, R.string.get_const_failed);
            } else {
                ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
            }
        }
        // These steps run for every result, null included, so the spinner and pull indicator are
        // not left showing.
        activity.dismissProgressDlg();
        activity.pullListView.onRefreshComplete();
        activity.refreshList();
    }
}
