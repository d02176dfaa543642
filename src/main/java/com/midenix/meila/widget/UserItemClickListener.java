/*
 * Handles a click on a user item. If an item listener was supplied it receives the user; otherwise
 * the layout's openUserCenter is called. A click statistic is then logged.
 */
package com.midenix.meila.widget;

import android.text.TextUtils;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.User;

class UserItemClickListener implements android.view.View.OnClickListener
{

    public void onClick(View v)
    {
        if(itemListener != null)
            itemListener.onItemClick(user);
        else
            layout.openUserCenter(user);
        // The statistic is logged only when page, module and item are all non-empty, whichever
        // branch ran above.
        if(!TextUtils.isEmpty(layout.statPage) && !TextUtils.isEmpty(layout.statModule) && !TextUtils.isEmpty(layout.statItem))
            StatFunctions.log_click_index_feeds_user(user.slug, layout.statPage, layout.statModule, layout.statItem);
    }

    final UserInfoLayout layout;
    final com.midenix.meila.widget.UserInfoLayout.ItemClickListener itemListener;
    final User user;

    UserItemClickListener(UserInfoLayout layout, com.midenix.meila.widget.UserInfoLayout.ItemClickListener itemListener, User user)
    {
        this.layout = layout;
        this.itemListener = itemListener;
        this.user = user;
    }
}
