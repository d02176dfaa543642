package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class EmojiPageItemClickListener implements AdapterView.OnItemClickListener {

    final MeilaKeyBoardLayout.EmojiPagerAdapter holder;
    final List list;
    final int position;

    EmojiPageItemClickListener(com.midenix.meila.widget.MeilaKeyBoardLayout.EmojiPagerAdapter oneghadapter, List list1, int i) {
        holder = oneghadapter;
        list = list1;
        position = i;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	holder.layout.insertEmoji(list, position, this.position);
    }
}
