package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerCommentItem;

/**
 * Opens the commenter's profile; it is only attached when item.user is non-null.
 */
class UserInfoClickListener implements View.OnClickListener {
    final BuyerCommentAdapter2 adapter;
    final BuyerCommentItem item;
    
    UserInfoClickListener(BuyerCommentAdapter2 adapter2, BuyerCommentItem item2) {
        adapter = adapter2;
        item = item2;
    }

    public void onClick(View v) {
        adapter.activity.jumpToOtherUserInfoShow(item.user);
    }
}
