/*
 * Click handler for identification images that passes a bound list, index and column back to the
 * adapter's showBigImages.
 */
package com.midenix.meila.adapter;

import android.view.View;

import java.util.List;

/**
 * Captures the list and position at bind time so a click opens the large-image view for the item
 * the row showed when it was bound.
 */
class IdentificationImageClickListener implements View.OnClickListener {
    final IdentificationListAdapter owner;
    /**
     * A raw List reference taken at bind time. Later changes to the adapter's data do not replace
     * this reference.
     */
    final List items;
    final int index;
    /**
     * Passed through untouched; showBigImages gives it its meaning.
     */
    final int column;

    IdentificationImageClickListener(IdentificationListAdapter owner, List items, int index, int column) {
        this.owner = owner;
        this.items = items;
        this.index = index;
        this.column = column;
    }

    @Override
    public void onClick(View view) {
        owner.showBigImages(items, index, column);
    }
}
