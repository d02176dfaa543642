/*
 * Sets up the collapsible text of an identification row; TextView.getLineCount only reports lines
 * once the text has been laid out. Text longer than five lines gets expand and pack-up listeners.
 * It is then shown whole or cut to five lines, depending on the item's meila_isShowAll flag. Text
 * of five lines or fewer stays capped at five, with both controls hidden.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.IdentificationItem;

class ExpandTextRunnable implements Runnable {
    final IdentificationListAdapter owner;
    final IdentificationListAdapter.ViewHolder holder;
    final IdentificationItem item;

    ExpandTextRunnable(IdentificationListAdapter owner, IdentificationListAdapter.ViewHolder holder, IdentificationItem item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        if (holder.contentView.getLineCount() > 5) {
            holder.packUpView.setOnClickListener(new ShrinkTextClickListener(this));
            holder.wholeContentView.setOnClickListener(new ExpandTextClickListener(this));
            // The flag is kept on the item, not on the view, so a recycled row bound to the same
            // item keeps the user's earlier choice.
            if (item.meila_isShowAll) {
                holder.contentView.setMaxLines(Integer.MAX_VALUE);
                holder.wholeContentView.setVisibility(View.GONE);
                holder.packUpView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setMaxLines(5);
                holder.wholeContentView.setVisibility(View.VISIBLE);
                holder.packUpView.setVisibility(View.GONE);
            }
        } else {
            // should *not* display whole content and pack up if there is less than 6 lines
            holder.contentView.setMaxLines(5);
            holder.packUpView.setVisibility(View.GONE);
            holder.wholeContentView.setVisibility(View.GONE);
        }
    }
}
