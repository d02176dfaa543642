/*
 * Click listener for an image cell that reports the bound position to the adapter's
 * ImageGridCallback, and does nothing when no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Reports the position captured at bind time, not the item. It stays correct only until the list
 * is reordered.
 */
class CommodityImageItemClickListener implements View.OnClickListener {
	final CommodityImageGridAdapter adapter;
	final int position;

	CommodityImageItemClickListener(CommodityImageGridAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if(adapter.callback != null)
        {
            adapter.callback.onItemClick(this.position);
        }
    }
}
