/*
 * Click handler for the search box, installed by SearchAttachListener; it reaches the activity
 * through that listener.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class SearchClickListener implements View.OnClickListener {

    final SearchAttachListener parent;

    SearchClickListener(com.midenix.meila.product.SearchAttachListener searchAttachListener) {
        parent = searchAttachListener;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i("ProductSearchActivity", "m_etSearch clicked");
        // If the box already holds text, the suggestion list is cleared and the pager moves to
        // page 1; an empty box leaves the current page as it is.
        if (!StringUtils.isEmpty(parent.activity.searchLayout.searchEdit.getText().toString())) {
            //更新挖词数据，跳转
            parent.activity.wordsFragment.clearKeyWordList();
            parent.activity.switchFragment(1);
        }
    }
}
