/*
 * Routes the keyboard's search action through the search button's own click, so both paths share
 * one check.
 */
package com.midenix.meila.product;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches like the search button.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final InputSearchActivity activity;

	SearchEditorActionListener(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchButton.performClick();
			return true;
		}
		// Other actions return false, leaving them to the text view's default handling.
		return false;
	}
}
