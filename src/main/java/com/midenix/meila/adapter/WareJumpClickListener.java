/*
 * Click listener that MbuyPopularAdapter attaches to a ware row that has jump data.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.WareItem;

class WareJumpClickListener implements View.OnClickListener 
{
    private final MbuyPopularAdapter adapter;
    private final WareItem item;

    WareJumpClickListener(MbuyPopularAdapter mbuyPopularAdapter, WareItem wareItem) {
        adapter = mbuyPopularAdapter;
        item = wareItem;
    }

    @Override
    public void onClick(View v) 
    {
        // Jumps with the ware's jump_data and jump_label, starting from the adapter's activity.
        MeilaJump.jump(adapter.activity, item.jump_data, item.jump_label);
    }
}
