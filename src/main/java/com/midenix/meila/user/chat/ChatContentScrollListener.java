/*
 * When the user starts dragging the message list, closes the attachment/emoji panel and soft
 * keyboard and resets the input mode to ready, the same steps ChatContentItemClickListener takes
 * on a row tap.
 */
package com.midenix.meila.user.chat;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class ChatContentScrollListener implements AbsListView.OnScrollListener {
    final ChatContentActivity activity;

    ChatContentScrollListener(ChatContentActivity currentActivity) {
        this.activity = currentActivity;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the touch-scroll state triggers this; fling and idle changes leave the input panels
        // as they are.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            this.activity.keyboard.hideFujianAndEmoj();
            ToastUtil.hideSoftInput(this.activity.currentActivity);
            this.activity.inputMode = ChatContentActivity.InputMode.ready;
        }
    }

    /**
     * Scroll positions are not needed, so this stays empty.
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
