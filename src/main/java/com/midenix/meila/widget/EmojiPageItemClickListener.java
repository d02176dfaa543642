/*
 * Forwards a tap on one emoji grid page to the keyboard layout that owns the pager adapter,
 * passing that page's item list, the tapped position and the page index so insertEmoji can pick
 * the item.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class EmojiPageItemClickListener implements AdapterView.OnItemClickListener {

    final MeilaKeyBoardLayout.EmojiPagerAdapter adapter;
    final List list;
    final int page;

    EmojiPageItemClickListener(com.midenix.meila.widget.MeilaKeyBoardLayout.EmojiPagerAdapter adapter, List list, int page) {
        this.adapter = adapter;
        this.list = list;
        this.page = page;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	adapter.layout.insertEmoji(list, position, this.page);
    }
}
