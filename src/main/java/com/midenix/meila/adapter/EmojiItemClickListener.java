/*
 * Routes an item click inside one emoji page to the adapter, together with that page's item list
 * and the page index fixed at construction.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiPagerAdapter adapter;
    final List items;
    final int position;

    EmojiItemClickListener(EmojiPagerAdapter adapter, List items, int i) {
        this.adapter = adapter;
        this.items = items;
        this.position = i;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long rid) {
        // The clicked index within the page comes first, followed by the page index captured when
        // this listener was built.
        adapter.onEmojiPicked(items, position, this.position);
    }
}
