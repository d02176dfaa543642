/*
 * Opens the commenter's user page through the adapter's navigator when the user area of a row is
 * tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerCommentItem;

class CommentUserClickListener implements View.OnClickListener{
        final BuyerCommentAdapter adapter;
        final BuyerCommentItem item;
        CommentUserClickListener(BuyerCommentAdapter adapter,BuyerCommentItem item){
                 this.adapter=adapter;
                 this.item=item;
                }

        @Override
        public void onClick(View v) {
                // Only attached to rows whose item has a user, so item.user is not null here.
                adapter.actionMenu.jumpToOtherUserInfoShow(item.user);
        }
}
