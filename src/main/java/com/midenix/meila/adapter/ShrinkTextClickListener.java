/*
 * Handles a tap on the pack-up control. It clears the item's show-all flag, caps the text at five
 * lines, and shows the expand control in place of pack-up. Five matches the limit that
 * ExpandTextRunnable uses.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ShrinkTextClickListener implements View.OnClickListener {
    final ExpandTextRunnable parent;

    ShrinkTextClickListener(ExpandTextRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.item.meila_isShowAll = false;
        parent.holder.contentView.setMaxLines(5);

        // display expand and hide shrink
        if (parent.item.meila_isShowAll) {
            parent.holder.wholeContentView.setVisibility(View.GONE);
            parent.holder.packUpView.setVisibility(View.VISIBLE);
        } else {
            parent.holder.wholeContentView.setVisibility(View.VISIBLE);
            parent.holder.packUpView.setVisibility(View.GONE);
        }
    }
}
