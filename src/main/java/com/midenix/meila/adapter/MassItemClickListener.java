/*
 * Click handler for one circle cell: posts a message with what=1 and the MassItem to the adapter's
 * handler, then records a click statistic with the item's slug and title.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MassItem;

class MassItemClickListener implements View.OnClickListener
{
    final MassListAdapter adapter;
    final MassItem item;

    MassItemClickListener( MassListAdapter adapter, MassItem item )
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick( View v )
    {
        adapter.handler.sendMessage( adapter.handler.obtainMessage(
                1, item ) );
        StatFunctions.log_click_circleindex_circleicon(item.slug, item.title);
    }
}
