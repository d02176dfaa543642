/*
 * Forwards a tap on an emoji grid cell to insertEmoji on the activity that owns the pager adapter.
 * It passes the emoji list, the tapped cell index and the page position captured at construction.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final HuatiPinglunDetailActivity.PinglunEmojiPagerAdapter owner;
    final List items;
    final int position;

    ReplyItemClickListener(HuatiPinglunDetailActivity.PinglunEmojiPagerAdapter owner, List items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        owner.activity.insertEmoji(items, pos, position);
    }
}
