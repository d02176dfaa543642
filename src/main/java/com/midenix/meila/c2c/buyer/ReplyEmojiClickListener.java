/*
 * Forwards a tap in one emoji page's grid to the activity that owns the pager adapter, handing
 * onEmojiSelected the page's list, the tapped position and this page's number.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Bound to one emoji page; the page index is fixed at creation and passed along with the tapped
 * item index.
 */
class ReplyEmojiClickListener implements AdapterView.OnItemClickListener {

    final BuyerDiscussReplyActivity.ReplyEmojiPagerAdapter owner;
    /**
     * A raw List passed through unchanged, so this class fixes no element type.
     */
    final List list;
    final int page;

    ReplyEmojiClickListener(BuyerDiscussReplyActivity.ReplyEmojiPagerAdapter adapter, List list, int page) {
        this.owner = adapter;
        this.list = list;
        this.page = page;
    }

    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
    	// index is the item within the page, page is the page itself.
    	this.owner.activity.onEmojiSelected(this.list, index, page);
    }
}
