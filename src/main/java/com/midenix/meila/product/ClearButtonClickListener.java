package com.midenix.meila.product;

import android.view.View;

/**
 * Empties the search box; the text watcher then brings back the hot keywords.
 */
class ClearButtonClickListener implements View.OnClickListener {
	final InputSearchActivity activity;

	ClearButtonClickListener(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Setting the text to empty fires the box's text watchers as any edit would.
		activity.searchEdit.setText("");
	}
}
