/*
 * Load-more footer handler for MakeupProductAdapter. It gives the footer's progress bar, text and
 * arrow to the adapter so the adapter can switch them into the loading state.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer click handler; holds the footer's own views so the loading state can be shown on them.
 */
class MakeupProductLoadMoreClickListener implements View.OnClickListener {
    final MakeupProductAdapter adapter;
    /**
     * Captured at construction, and the adapter changes these exact views. The listener must
     * therefore be built with the views of the footer it is attached to.
     */
    final ProgressBar progressBar;
    final TextView textView;
    final ImageView arrowIcon;

    MakeupProductLoadMoreClickListener(MakeupProductAdapter adapter, ProgressBar progressBar, TextView textView, ImageView arrowIcon) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.textView = textView;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public void onClick(View v) {
        // Starts loading; repeated taps during a request are ignored by the adapter.
        adapter.showLoadingMore(progressBar, textView, arrowIcon);
    }
}
