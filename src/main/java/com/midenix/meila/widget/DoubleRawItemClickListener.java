package com.midenix.meila.widget;

import android.view.View;

/**
 * A tap on an item slot reports the item at dataIndex; an empty slot reports nothing.
 */
class DoubleRawItemClickListener implements View.OnClickListener {
    final DoubleRawHuatiGroupWidget widget;
    final int dataIndex;

    DoubleRawItemClickListener(DoubleRawHuatiGroupWidget widget, int dataIndex) {
        this.widget = widget;
        this.dataIndex = dataIndex;
    }

    @Override
    public void onClick(View v) {
        // The bounds are checked at tap time, so a slot past the current end of items does
        // nothing.
        if (dataIndex >= 0 && dataIndex < widget.items.size()) {
            widget.onItemClicked(widget.items.get(dataIndex));
        }
    }
}
