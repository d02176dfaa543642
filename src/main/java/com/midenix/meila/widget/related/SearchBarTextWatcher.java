/*
 * Keeps SearchBar's controls in step with its text after each edit. Blank text hides the clear
 * icon and labels the button with cancelText; any other text shows the icon and uses searchText.
 * It then reports the trimmed keyword, even a blank one, through onKeywordChanged unless
 * ignoreTextChange was set.
 */
package com.midenix.meila.widget.related;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchBarTextWatcher implements TextWatcher {
    final SearchBar searchBar;

    SearchBarTextWatcher(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text == null || TextUtils.isEmpty(text.trim())) {
            searchBar.clearBtn.setVisibility(View.GONE);
            searchBar.cancelBtn.setText(searchBar.cancelText);
        } else {
            searchBar.clearBtn.setVisibility(View.VISIBLE);
            searchBar.cancelBtn.setText(searchBar.searchText);
        }
        if (!searchBar.ignoreTextChange) {
            if (searchBar.callback != null)
                searchBar.callback.onKeywordChanged(searchBar.getKeyword());
        }
        // Reset on every run, so one setKeyword suppresses just one report.
        searchBar.ignoreTextChange = false;
    }
}
