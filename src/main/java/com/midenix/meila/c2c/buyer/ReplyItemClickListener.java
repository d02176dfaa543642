package com.midenix.meila.c2c.buyer;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Bound to one emoji page; the page index is fixed at creation and passed along with the tapped
 * item index.
 */
class ReplyItemClickListener implements AdapterView.OnItemClickListener {

    final BuyerDiscussReplyActivity.EmojiPagerAdapter2 owner;
    final List list;
    final int position;

    ReplyItemClickListener(BuyerDiscussReplyActivity.EmojiPagerAdapter2 emojipageradapter, List list, int index) {
        this.owner = emojipageradapter;
        this.list = list;
        this.position = index;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int index, long l) {
    	// index is the item within the page, position is the page itself.
    	this.owner.activity.onEmojiSelected(this.list, index, position);
    }
}
