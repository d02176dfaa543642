/*
 * Maps a tapped row's position to the suggestion at that index and runs the animated search for
 * it.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches for the tapped suggestion.
 */
class SuggestItemClickListener implements AdapterView.OnItemClickListener {
	final InputSearchActivity activity;

	SuggestItemClickListener(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the suggestion list are ignored rather than indexed.
		if (position >= 0 && position < activity.suggestions.size())
			activity.startSearchAnimation(activity.suggestions.get(position));
	}
}
