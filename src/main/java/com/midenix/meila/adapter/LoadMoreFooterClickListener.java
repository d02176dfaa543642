/*
 * Performs the same hand-off as the text listener but is attached to the whole footer row. Tapping
 * anywhere on the row passes its progress bar and text to onLoadMoreClicked.
 */
package com.midenix.meila.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadMoreFooterClickListener implements View.OnClickListener {

	TopicDetailAdapter adapter;
	ProgressBar progressBar;
	TextView textView;

	LoadMoreFooterClickListener(
			TopicDetailAdapter mTopicDetailAdapter, ProgressBar progressBar,
			TextView textView) {
		super();
		this.adapter = mTopicDetailAdapter;
		this.progressBar = progressBar;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		adapter.onLoadMoreClicked(progressBar, textView);
	}
}
