/*
 * Forwards a tap on a PopuPersonListAdapter row's avatar to the adapter's OnUserClickListener as
 * onUserClicked with that user; with no listener set the tap is ignored.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class PopuPersonAvatarClickListener implements View.OnClickListener
{
    final PopuPersonListAdapter adapter;
    final User item;

    PopuPersonAvatarClickListener(PopuPersonListAdapter adapter, User item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if(adapter.callback != null)
            adapter.callback.onUserClicked(item);
    }
}
