/*
 * Forwards a tap anywhere on a PopuPersonListAdapter row to the adapter's OnUserClickListener as
 * onUserClicked with that user; with no listener set the tap is ignored.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class PopuPersonItemClickListener implements View.OnClickListener
{
    final PopuPersonListAdapter adapter;
    final User item;

    PopuPersonItemClickListener(PopuPersonListAdapter adapter, User item)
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
