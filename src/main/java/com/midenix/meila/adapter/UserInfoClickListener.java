/*
 * Click handler that opens the profile of the comment's author by passing the item's user to the
 * adapter's activity; the item is fixed when the row is bound.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerCommentItem;

class UserInfoClickListener implements View.OnClickListener {
    final FoldingBuyerCommentAdapter adapter;
    final BuyerCommentItem item;
    
    UserInfoClickListener(FoldingBuyerCommentAdapter adapter, BuyerCommentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        adapter.activity.jumpToOtherUserInfoShow(item.user);
    }
}
