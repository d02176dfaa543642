/*
 * Handles a tap on the "whole content" control of an identification row. It sets the item's
 * show-all flag, lifts the line limit on the text, and swaps the expand control for the pack-up
 * control. Because the flag lives on the item, ExpandTextRunnable restores the same state when the
 * row is bound again.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ExpandTextClickListener implements View.OnClickListener {
    final ExpandTextRunnable parent;

    ExpandTextClickListener(ExpandTextRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.item.meila_isShowAll = true;
        parent.holder.contentView.setMaxLines(Integer.MAX_VALUE);

        // display shrink and hide expand
        if (parent.item.meila_isShowAll) {
            parent.holder.wholeContentView.setVisibility(View.GONE);
            parent.holder.packUpView.setVisibility(View.VISIBLE);
        } else {
            parent.holder.wholeContentView.setVisibility(View.VISIBLE);
            parent.holder.packUpView.setVisibility(View.GONE);
        }
    }
}
