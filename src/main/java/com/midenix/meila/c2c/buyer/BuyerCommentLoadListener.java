/*
 * Relays the list view's auto-load event to the fragment's handler as message 0, but only once the
 * fragment's offset is above zero.
 */
package com.midenix.meila.c2c.buyer;

import com.midenix.meila.widget.AutoLoadListView;

class BuyerCommentLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final BuyerCommentFragment fragment;

    BuyerCommentLoadListener(BuyerCommentFragment shareorderfragment) {
        fragment = shareorderfragment;
    }

    public void onload() {
        // While offset is zero or negative, no load message is sent.
        if (fragment.offset > 0) {
            fragment.handler.sendEmptyMessage(0);
        }
    }
}
