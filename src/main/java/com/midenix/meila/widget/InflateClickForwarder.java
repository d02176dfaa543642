/*
 * Click handler that forwards a click to the loading widget's refresh listener, read at click
 * time, and does nothing when none is set.
 */
package com.midenix.meila.widget;

import android.view.View;

class InflateClickForwarder implements android.view.View.OnClickListener {
    final InflateListener inflateListener;

    InflateClickForwarder(InflateListener inflateListener) {
        this.inflateListener = inflateListener;
    }

    public void onClick(View view) {
        if (inflateListener.clipLoading.refreshListener != null) {
            inflateListener.clipLoading.refreshListener.onClick(view);
        }
    }
}
