/*
 * Click handler that turns on the shared adapter's showAllWares flag and makes the adapter redraw
 * its rows.
 */
package com.midenix.meila.adapter;

import android.view.View;

class MoreWaresClickListener implements View.OnClickListener
{
    final SellerOrderListAdapter adapter;

    MoreWaresClickListener(SellerOrderListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        adapter.showAllWares = true;
        adapter.notifyDataSetChanged();
    }
}
