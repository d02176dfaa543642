/*
 * Opens the target of a UserPriseListAdapter row by passing its jump_data and jump_label, with the
 * adapter's activity, to MeilaJump.jump.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.PriseItem;

class PriseItemClickListener implements View.OnClickListener
{
    final UserPriseListAdapter adapter;
    final PriseItem item;

    PriseItemClickListener(UserPriseListAdapter adapter, PriseItem item)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        // The adapter attaches this listener even for a null item, so in that case the tap does
        // nothing.
        if(item != null)
            MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
    }
}
