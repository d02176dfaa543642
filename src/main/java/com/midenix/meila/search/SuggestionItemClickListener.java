/*
 * Handles a tap on a row of the combined search screen's suggestion list. A "normal" suggestion
 * replaces the query, is saved to history and searched on the results page; a "tag" suggestion
 * opens its jump target instead, and rows of any other type do nothing.
 */
package com.midenix.meila.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.AssociationalWord;
import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.util.SearchHistoryUtil;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener{
    final SearchUnitFragmentActivity activity;
    SuggestionItemClickListener(SearchUnitFragmentActivity act){
        activity = act;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position can exceed the list if it was refilled after the row was drawn, and such
        // taps are dropped.
        if (activity.associationalWords != null && activity.associationalWords.size() > position) {
            AssociationalWord item = activity.associationalWords.get(position);
            if (item == null) {
                return;
            }
            // 非标签数据做搜索操作,标签数据做跳转
            if (item.type.equalsIgnoreCase("normal")) {
                String keyword = item.title;
                if (!TextUtils.isEmpty(keyword)) {
                    SearchHistoryUtil.addHistoryKeyword(keyword);
                    // The previous text is captured before setKeyword overwrites it, then passed
                    // with the new keyword to the two-argument search.
                    String oldKeyword = activity.searchLayout.getKeyword();
                    activity.searchLayout.setKeyword(keyword);
                    
                    if (activity.pageState != SearchUnitFragmentActivity.PAGE_STATE_RESULT_HOME) {
                        activity.setCurrentItem(1);
                    }
                    
                    activity.keyword = keyword;
                    activity.resultFragment.search(keyword, oldKeyword);

                    // The list is hidden only after the search has been started.
                    activity.hideKeywordList();
                }
            } else if (item.type.equalsIgnoreCase("tag")) {
                MeilaJump.jump(activity.activity, item.jump_data, item.jump_label);
            }
        }
    }
}
