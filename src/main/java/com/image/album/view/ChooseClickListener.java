/*
 * Toggles one grid image's selected state when its thumbnail is tapped and swaps the check icon in
 * place without rebinding the grid. It then reports the position and new state to the adapter's
 * choose callback, if one is set.
 */
package com.image.album.view;

import android.view.View;

import com.image.album.ImageItem;
import com.midenix.meila.R;

class ChooseClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final ImageItem item;
    final ImageGridAdapter.GridViewHolder holder;
    final int position;


    ChooseClickListener(ImageGridAdapter adapter, ImageItem item, ImageGridAdapter.GridViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Flips the shared item object, so the next getView for this position shows the new state
        // too.
        item.isSelected = !item.isSelected;
        if (item.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.data_select);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.data_select_not);
        }
        if (adapter.itemCallback != null)
        {
            adapter.itemCallback.onChoose(position, item.isSelected);
        }
    }
}
