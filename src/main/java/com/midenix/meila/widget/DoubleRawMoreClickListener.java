/*
 * Click listener that calls onMoreClick on the widget's callBack, read at click time, and does
 * nothing while that callback is null.
 */
package com.midenix.meila.widget;

import android.view.View;

/**
 * The "more" button tells the widget's callback.
 */
class DoubleRawMoreClickListener implements View.OnClickListener {
    final DoubleRawHuatiGroupWidget widget;

    DoubleRawMoreClickListener(DoubleRawHuatiGroupWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        if (widget.callBack != null) {
            widget.callBack.onMoreClick();
        }
    }
}
