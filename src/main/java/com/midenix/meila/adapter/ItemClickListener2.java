package com.midenix.meila.adapter;

import android.view.View;

/**
 * Forwards taps to the grid adapter's listener with the position captured at bind time.
 */
class ItemClickListener2 implements View.OnClickListener {
    ImageGridAdapter owner;
    int position;

    ItemClickListener2(ImageGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemClick(position);
        }
    }
}
