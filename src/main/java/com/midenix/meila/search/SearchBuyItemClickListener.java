/*
 * Handles taps on the association word list under the buy search box. A valid word is recorded in
 * buy history, put in the search box and searched on the result page, and then the list is closed.
 */
package com.midenix.meila.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.util.SearchHistoryUtil;

class SearchBuyItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBuyFragmentActivity activity;

    SearchBuyItemClickListener(SearchBuyFragmentActivity searchBuyFragmentActivity) {
        this.activity = searchBuyFragmentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null list, or a position past the end of associationalWords, is ignored.
        if (this.activity.associationalWords != null && this.activity.associationalWords.size() > position) {
            AssociationalWord word = this.activity.associationalWords.get(position);
            // Only words of type "normal" with a non-empty title start a search; other words do
            // nothing here.
            if (word != null && word.type.equalsIgnoreCase("normal")) {
                String title = word.title;
                if (!TextUtils.isEmpty(title)) {
                    SearchHistoryUtil.addBuyHistoryKeyword(title);
                    // The old text is read before setKeyword overwrites it, so search receives
                    // both the chosen title and what was typed before.
                    String curKeyword = this.activity.searchLayout.getKeyword();
                    this.activity.searchLayout.setKeyword(title);
                    if (this.activity.curIndex != 274) {
                        this.activity.setCurrentItem(1);
                    }
                    this.activity.resultFragment.search(title, curKeyword);
                    this.activity.hideKeywordList();
                }
            }
        }
    }
}
