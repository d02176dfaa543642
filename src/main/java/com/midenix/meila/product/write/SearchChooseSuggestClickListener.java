/*
 * Applies a tapped suggestion on the choose-product screen: a non-null suggestion of type normal
 * with a title fills the search box, moves the cursor to the end and runs the search with the
 * keyboard hidden.
 */
package com.midenix.meila.product.write;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.util.ToastUtil;

class SearchChooseSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchProductForChooseActivity activity;
    
	SearchChooseSuggestClickListener(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // searching is set before setText so the watcher does not queue suggestions for the
        // inserted word; it stays set even if the tap is skipped.
        activity.searching = true;
        AssociationalWord association_word = activity.keywords.get(position);
        if (association_word != null && association_word.type.equalsIgnoreCase("normal")
                && !TextUtils.isEmpty(association_word.title)) {
            String word = association_word.title;
            activity.searchInput.setText(word);
            activity.searchInput.setSelection(activity.searchInput.getText().length());
            activity.searchInput.clearFocus();
            ToastUtil.hideSoftInput(activity);
            activity.hideKeywordsAndSearch();
        }

    }
}
