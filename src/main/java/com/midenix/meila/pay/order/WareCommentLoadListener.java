/*
 * Forwards the list's auto-load event to the comment activity's handler as message 0, the same
 * message used by refresh.
 */
package com.midenix.meila.pay.order;

import com.midenix.meila.widget.AutoLoadListView;

class WareCommentLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final WareCommentActivity activity;
    WareCommentLoadListener(WareCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onload() {
        activity.handler.sendEmptyMessage(0);
    }
}
