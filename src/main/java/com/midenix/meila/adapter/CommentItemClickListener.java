/*
 * Forwards a tap on a ClubProductGroupAdapter comment row to onCommentClick with the stored
 * position, when a listener is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CommentItemClickListener implements android.view.View.OnClickListener {
    final int position;
    final ClubProductGroupAdapter adapter;

    CommentItemClickListener(ClubProductGroupAdapter clubproductadapter, int i) {
        adapter = clubproductadapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onCommentClick(position);
    }
}
