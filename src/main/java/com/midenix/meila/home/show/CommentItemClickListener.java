/*
 * Forwards a tap in one emoji grid to the comment activity's onEmojiClicked, passing the grid's
 * list, the tapped index and the position fixed when this listener was built, so a single activity
 * method serves every grid.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final BeautyShowCommentActivity.EmojiPagerAdapter owner;
    final List list;
    final int position;

    CommentItemClickListener(BeautyShowCommentActivity.EmojiPagerAdapter owner, List list, int position) {
        this.owner = owner;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        owner.activity.onEmojiClicked(list, pos, position);
    }
}
