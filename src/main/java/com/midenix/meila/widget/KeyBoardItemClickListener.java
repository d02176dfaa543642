/*
 * Routes an item click in an emoji grid to the keyboard's onEmojiClicked with the list, type and
 * clicked position. The adapter view, the clicked view and the id are ignored.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class KeyBoardItemClickListener implements AdapterView.OnItemClickListener {
    final MeilaCommonKeyBoard keyBoard;
    final List items;
    final int type;

    KeyBoardItemClickListener(MeilaCommonKeyBoard keyBoard, List items, int type) {
        this.keyBoard = keyBoard;
        this.items = items;
        this.type = type;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.keyBoard.onEmojiClicked(this.items, position, this.type);
    }
}
