/*
 * Handles clicks on SearchBar's clear icon and action button. Clearing only empties the field,
 * which leaves SearchBarTextWatcher to hide the icon and report the change. The action button
 * calls onCancel when the trimmed keyword is empty and onSearch otherwise.
 */
package com.midenix.meila.widget.related;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;

class SearchBarClickListener implements View.OnClickListener {
    final SearchBar searchBar;

    SearchBarClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        String keyword = searchBar.getKeyword();
        switch (v.getId()) {
            case R.id.txt_search_clear:// 点清空
                searchBar.searchEdit.setText("");
                break;
            case R.id.cancel_search_btn:// 点取消
                if (searchBar.callback != null) {
                    if (TextUtils.isEmpty(keyword)) {
                        searchBar.callback.onCancel();
                    } else {
                        searchBar.callback.onSearch(searchBar.getKeyword());
                    }
                }
            default:
                break;
        }
    }
}
