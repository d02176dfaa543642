/*
 * Retry button handler that repeats the result fragment's search with its stored keyword, doing
 * nothing while that keyword is null or empty.
 */
package com.midenix.meila.search;

import android.text.TextUtils;
import android.view.View;

class SearchRetryClickListener implements View.OnClickListener
{
    final SearchResultMultipleFragment fragment;
    SearchRetryClickListener(SearchResultMultipleFragment frag){
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.keyword))
            fragment.search(fragment.keyword);
    }
}
