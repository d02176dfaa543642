/*
 * Captures a footer's progress bar and text so that a tap on the load-more text can hand both to
 * the adapter's onLoadMoreClicked. That method shows the spinner, hides the text and notifies the
 * callback.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadMoreBarClickListener implements View.OnClickListener{
	
	TopicDetailAdapter adapter;
	TextView textView;
    ProgressBar progressBar;
	LoadMoreBarClickListener(TopicDetailAdapter mTopicDetailAdapter,
			ProgressBar progressBar, TextView textView) {
		 this.adapter = mTopicDetailAdapter;
	     this.progressBar = progressBar;
         this.textView = textView;
	}

	@Override
    public void onClick(View v) {
        adapter.onLoadMoreClicked(progressBar, textView);
    }
}
