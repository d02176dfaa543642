/*
 * A click listener for hot keyword views, which must be TextViews because the view is cast; empty
 * text is ignored, and any other text starts the search animation.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.TextView;

/**
 * Searches for the tapped hot keyword.
 */
class KeywordClickListener implements View.OnClickListener {
	final InputSearchActivity activity;

	KeywordClickListener(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String key = ((TextView) v).getText().toString();
		if (key.length() > 0)
			activity.startSearchAnimation(key);
	}
}
