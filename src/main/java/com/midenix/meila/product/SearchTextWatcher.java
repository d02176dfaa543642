package com.midenix.meila.product;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typed text goes to the suggestion thread and shows the clear button; an empty box hides it and
 * brings back the hot keywords.
 */
class SearchTextWatcher implements TextWatcher {
	final InputSearchActivity activity;

	SearchTextWatcher(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so spaces alone count as empty and queue no task.
		String text = s.toString().trim();
		if (text.length() == 0) {
			activity.clearButton.setVisibility(View.GONE);
			activity.showHistory();
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			// Every change to non-empty text queues a new task for the suggestion thread.
			activity.searchThread.addTask(text);
		}
	}
}
