package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

/**
 * Searches for the typed text; an empty box only shows a hint.
 */
class SearchButtonClickListener implements View.OnClickListener {
	final InputSearchActivity activity;

	SearchButtonClickListener(InputSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed, so a box holding only spaces counts as empty and shows the hint
		// instead of searching.
		String key = activity.searchEdit.getText().toString().trim();
		if (key.length() == 0) {
			ToastUtil.displayToast(activity, R.string.search_no_content_hint);
			return;
		}
		activity.startSearchAnimation(key);
	}
}
