/*
 * Turns a tapped suggestion into the search keyword: only a non-null suggestion of type normal,
 * matched case-insensitively, with a title is applied, setting searchText, filling the search box,
 * hiding the keyboard and dismissing the list.
 */
package com.midenix.meila.product.write;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.util.ToastUtil;

class CosmeticbagSuggestClickListener implements AdapterView.OnItemClickListener {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagSuggestClickListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isLoading is set before the checks and stays true even when the tapped suggestion is
        // skipped.
        activity.isLoading = true;
        AssociationalWord association_word = activity.associationalWords.get(position);
        if (association_word != null 
        		&& association_word.type.equalsIgnoreCase("normal")
                && !TextUtils.isEmpty(association_word.title)) {
            String word = association_word.title;
            activity.searchText = word;
            activity.searchLayout.setKeyword(word);
            ToastUtil.hideSoftInput(activity);
            activity.dismissKeywordList();
        }
    }
}
