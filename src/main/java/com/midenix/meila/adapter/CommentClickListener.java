/*
 * Forwards a tap on a product row's comment summary to onCommentClick with the stored position, if
 * the adapter has a listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CommentClickListener implements android.view.View.OnClickListener {
    final int position;
    final ClubProductAdapter adapter;

    CommentClickListener(ClubProductAdapter clubproductadapter, int i) {
        adapter = clubproductadapter;
        position = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null)
            adapter.listener.onCommentClick(position);
    }
}
