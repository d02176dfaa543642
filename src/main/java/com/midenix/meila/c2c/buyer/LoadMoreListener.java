/*
 * When the auto-load list asks for more, posts message 1 to the activity's handler.
 * RefreshListener posts the same message after resetting the offset to 0.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;

class LoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final BuyerDiscussReplyActivity activity;

    LoadMoreListener(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void onload() {
        LogUtil.d("BuyerDiscussReplyActivity", "onload");
        // Nothing is posted while replyListOffset is 0 or below.
        if (this.activity.replyListOffset > 0) {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
