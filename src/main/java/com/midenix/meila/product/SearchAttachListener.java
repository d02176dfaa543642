/*
 * Runs once when the result fragment attaches to the search activity. A keyword passed in the
 * launching intent under the extra "key word" starts a default search, and the search box gets its
 * click handler.
 */
package com.midenix.meila.product;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class SearchAttachListener implements ProductSearchResultShowFragment.AttachListener {
    final ProductSearchActivity activity;

    SearchAttachListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachActivity() {
        LogUtil.i("onAttachActivity", "onAttachActivity");
        // searchPending guards against repeating this on a later attach.
        if (!activity.searchPending) {
            String key_word = activity.getIntent().getStringExtra("key word");
            // A missing or empty extra skips the search, but the click handler is still installed
            // and the flag is still set.
            if (!StringUtils.isEmpty(key_word)) {
                activity.searchParams.searchText = key_word;
                activity.searchDefault();
            }

            activity.searchLayout.searchEdit.setOnClickListener(new SearchClickListener(this));
            activity.searchPending = true;
        }
    }
}
