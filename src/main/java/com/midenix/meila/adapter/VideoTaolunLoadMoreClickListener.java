/*
 * Click handler for the load-more footer; it keeps that footer's progress bar and label and passes
 * them back to the adapter, which changes them into the loading state.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Switches the load-more footer into its loading state when tapped.
 */
class VideoTaolunLoadMoreClickListener implements View.OnClickListener {
    final VideoTaolunAdapter adapter;
    final ProgressBar progressBar;
    final TextView textView;

    VideoTaolunLoadMoreClickListener(VideoTaolunAdapter adapter, ProgressBar progressBar, TextView textView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing else in this class; only the two footer views are handed over.
        adapter.showLoading(progressBar, textView);
    }
}
