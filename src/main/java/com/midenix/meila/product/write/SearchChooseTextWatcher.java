/*
 * Reacts to edits in the choose-product search box: non-empty text shows the clear button,
 * relabels the cancel button as search and queues the trimmed text for suggestions unless a search
 * is running; empty text reverses this.
 */
package com.midenix.meila.product.write;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.midenix.meila.R;

class SearchChooseTextWatcher implements TextWatcher {
    final SearchProductForChooseActivity activity;
    
    SearchChooseTextWatcher(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Emptiness is tested on the raw text, so a space alone still shows the clear button.
        if (!TextUtils.isEmpty(s)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setText(R.string.search);
            if (!activity.searching) {
                activity.keywordThread.addTask(text);
            }
        } 
        else {
            activity.clearButton.setVisibility(View.GONE);
            activity.hideKeywordList();
            activity.cancelButton.setText(R.string.comment_cancel);
        }
    }
}
