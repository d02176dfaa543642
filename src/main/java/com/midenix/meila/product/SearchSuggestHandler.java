package com.midenix.meila.product;

import android.os.Handler;
import android.os.Message;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.KeywordFilter;

/**
 * Shows the suggestions that the suggestion thread found for the typed text; while the box is
 * empty the hot keywords stay.
 */
class SearchSuggestHandler extends Handler {
	final InputSearchActivity activity;

	SearchSuggestHandler(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages without a KeywordFilter are ignored.
		if (!(msg.obj instanceof KeywordFilter))
			return;
		KeywordFilter filter = (KeywordFilter) msg.obj;
		// The list is rebuilt from scratch. Null words and null titles are skipped.
		activity.suggestions.clear();
		if (filter.associationalWords != null) {
			for (AssociationalWord word : filter.associationalWords) {
				if (word != null && word.title != null)
					activity.suggestions.add(word.title);
			}
		}
		activity.suggestAdapter.notifyDataSetChanged();
		// Results show only while the box still has text and something matched. An answer arriving
		// after the box was emptied brings back the history.
		if (activity.searchEdit.getText().length() > 0 && activity.suggestions.size() > 0)
			activity.showResults();
		else
			activity.showHistory();
	}
}
