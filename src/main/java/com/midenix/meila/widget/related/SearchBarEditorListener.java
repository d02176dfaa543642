/*
 * Turns the keyboard's search action in SearchBar's field into a search. A blank keyword shows a
 * toast asking for a keyword instead of calling onSearch. With no callback set, nothing happens.
 */
package com.midenix.meila.widget.related;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.midenix.meila.util.ToastUtil;

class SearchBarEditorListener implements TextView.OnEditorActionListener {
    final SearchBar searchBar;

    SearchBarEditorListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchBar.callback != null) {
                if (TextUtils.isEmpty(searchBar.getKeyword())) {
                    ToastUtil.displayToast(searchBar.activity, "请输入关键字");
                }else{
                    searchBar.callback.onSearch(searchBar.getKeyword());
                }
            }
        }
        // Returns true for every action, search or not, so the field never handles editor actions
        // itself.
        return true;
    }
}
