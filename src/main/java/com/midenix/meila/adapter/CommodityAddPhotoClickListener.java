/*
 * Click listener for the grid's add cell: a tap asks the adapter's callback to add a photo, but
 * only when a callback is set and the captured position is still the add cell.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CommodityAddPhotoClickListener implements View.OnClickListener {
	final CommodityImageGridAdapter adapter;
	final int position;

	CommodityAddPhotoClickListener(CommodityImageGridAdapter adapter, int position) {
		this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Checks the position again at click time, because the list may have filled since the view
        // was bound.
        if(adapter.callback != null && adapter.isAddItemPosition(position))
        {
            adapter.callback.onAddPhotoClick();
        }
    }
}
