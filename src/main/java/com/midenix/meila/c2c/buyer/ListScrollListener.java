/*
 * When the user starts dragging the reply list, sets the activity's replyState to
 * pinglun_hide_fujian_keep_value, hides the emoji panel and closes the soft keyboard. Scroll
 * positions are ignored.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class ListScrollListener implements AbsListView.OnScrollListener {
    final BuyerDiscussReplyActivity activity;

    ListScrollListener(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // 1 is SCROLL_STATE_TOUCH_SCROLL, a drag with the finger down; fling and idle states do
        // nothing here.
        if (scrollState == 1) {
            this.activity.replyState = BuyerDiscussReplyActivity.ReplyState.pinglun_hide_fujian_keep_value;
            this.activity.emojiPanel.setVisibility(View.GONE);
            ToastUtil.hideSoftInput(this.activity.currentActivity);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
