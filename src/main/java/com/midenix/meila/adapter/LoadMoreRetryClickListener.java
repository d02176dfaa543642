/*
 * Retry handler for the load-more footer: a click passes the footer's own progress bar and text
 * view back to the adapter's showLoading, so that same footer is put into its loading state again.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadMoreRetryClickListener implements View.OnClickListener {
    final VideoTaolunAdapter adapter;
    final ProgressBar progressBar;
    final TextView textView;

    LoadMoreRetryClickListener(VideoTaolunAdapter adapter, ProgressBar progressBar, TextView textView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        adapter.showLoading(progressBar, textView);
    }
}
