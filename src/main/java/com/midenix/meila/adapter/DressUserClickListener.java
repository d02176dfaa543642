/*
 * Opens the poster's profile screen by their slug when the user area of an outfit row is tapped.
 * `DressAdapter` only attaches this listener when the item has a user.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.user.UserInfoCenterActivity;

class DressUserClickListener implements View.OnClickListener 
{
    final DressAdapter owner;
    final DressItem item;
    
    DressUserClickListener(DressAdapter dressAdapter, DressItem dressItem)
    {
        super();
        owner = dressAdapter;
        item = dressItem;
    }

    public void onClick(View v)
    {
        owner.activity.startActivity(UserInfoCenterActivity.getStartActIntent(owner.activity, item.user.slug));
    }
}
