/*
 * Fetches one page of notification messages off the main thread and merges it into
 * UserNotifyMessageActivity's msgList. currentPage is an item offset: 0 means a fresh load that
 * shows a progress dialog and replaces the list, and any other value appends. Each run then ends
 * the refresh and auto-load states and dismisses the dialog.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.MsgListItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class NotifyMessageLoadTask extends AsyncTask<Void, Void, ServerResult> {

    final UserNotifyMessageActivity activity;
    NotifyMessageLoadTask(UserNotifyMessageActivity activity){
        this.activity = activity;
    }

    protected void onPreExecute() {
        if (activity.currentPage == 0) {
            activity.showProgressDlg();
        }
    }

    protected ServerResult doInBackground(Void... params) {
        return fetchMessages(params);
    }

    protected ServerResult fetchMessages(Void... params) {
        // pageLimit is passed as the page size.
        return ServerApi.getMsgList(activity.currentPage, activity.pageLimit, activity.msgType);
    }

    protected void onPostExecute(ServerResult result) {
        showMessages(result);
    }

    protected void showMessages(ServerResult sr) {
        if (sr != null && sr.ret == 0) {
            try {
                // The cast expects getMsgList to put a List<MsgListItem> in obj; any exception
                // here is logged and the list is left as it was.
                List<MsgListItem> temp = (List<MsgListItem>) sr.obj;
                if (temp != null) {
                    if (activity.currentPage == 0) {
                        activity.msgList.clear();
                    }
                    activity.lastPageCount = temp.size();
                    activity.msgList.addAll(temp);
                    // currentPage becomes the total loaded count, so the next request starts after
                    // the last item: 20 items followed by a page of 20 gives 40.
                    activity.currentPage = activity.msgList.size();
                    activity.adapter.notifyDataSetChanged();
                    if (activity.autoLoadListView.getVisibility() != View.VISIBLE) {
                        activity.autoLoadListView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                LogUtil.e("UserMessageActivity", e);
            }
        } else {
            // A failed request leaves the list as it is and sets lastPageCount to 0, which stops
            // auto-loading.
            activity.lastPageCount = 0;
        }
        // Called after both success and failure.
        activity.toldOtherActivityRefreshNews();
        activity.autoLoadListView.onRefreshComplete();
        // More pages are reported only when the last page was full: with pageLimit 20, a page of
        // 20 keeps auto-load on and a page of 7 stops it.
        activity.autoLoadListView.onAutoLoadComplete(activity.lastPageCount >= activity.pageLimit);
        activity.dismissProgressDlg();
    }

}
