/*
 * Wraps a SearchResultProductAdapter reference in a click listener whose onClick does nothing.
 */
package com.midenix.meila.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final SearchResultProductAdapter adapter;

	NoOpClickListener(SearchResultProductAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
