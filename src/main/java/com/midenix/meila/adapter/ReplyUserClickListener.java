/*
 * On tap, opens the profile of a discussion post's author through the adapter's UserNavigator.
 * getView attaches it only when the item has a non-null user.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.BuyerDiscussItem;

class ReplyUserClickListener implements android.view.View.OnClickListener
{
    final DiscussReplyAdapter adapter;
    final BuyerDiscussItem item;

    ReplyUserClickListener(DiscussReplyAdapter discussreplyadapter, BuyerDiscussItem buyerdiscussitem)
    {
        adapter = discussreplyadapter;
        item = buyerdiscussitem;
    }

    @Override
    public void onClick(View view)
    {
        adapter.menu.jumpToOtherUserInfoShow(item.user);
    }
}
