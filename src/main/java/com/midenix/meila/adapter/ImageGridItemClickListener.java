/*
 * Per-cell click handler for ImageGridAdapter that reports the cell index to the adapter's
 * listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Forwards taps to the grid adapter's listener with the position captured at bind time.
 */
class ImageGridItemClickListener implements View.OnClickListener {
    ImageGridAdapter owner;
    int position;

    ImageGridItemClickListener(ImageGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when tapped, so one set or cleared after binding still takes
        // effect. With none, the tap is dropped.
        if (owner.listener != null) {
            owner.listener.onItemClick(position);
        }
    }
}
