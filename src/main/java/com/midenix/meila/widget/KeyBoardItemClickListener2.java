package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class KeyBoardItemClickListener2 implements AdapterView.OnItemClickListener {

    final MeilaKeyBoardLayout.EmojiPagerAdapter2 holder;
    final List list;
    final int position;

    KeyBoardItemClickListener2(com.midenix.meila.widget.MeilaKeyBoardLayout.EmojiPagerAdapter2 oneghadapter, List list1, int i) {
        holder = oneghadapter;
        list = list1;
        position = i;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	holder.layout.insertEmoji(list, position, this.position);
    }
}
