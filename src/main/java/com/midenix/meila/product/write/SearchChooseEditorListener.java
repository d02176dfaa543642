/*
 * On the keyboard's search action, non-empty trimmed text is written back to the box with the
 * cursor at its end, suggestions are hidden and the search runs; empty text shows a prompt toast.
 */
package com.midenix.meila.product.write;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.midenix.meila.util.ToastUtil;

class SearchChooseEditorListener implements TextView.OnEditorActionListener {
    final SearchProductForChooseActivity activity;
    
    SearchChooseEditorListener(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}
    
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_SEARCH:
                String query = String.valueOf(activity.searchInput.getText()).trim();
                if(!query.equals("")){
                    // searching is set first so a text watcher reading it skips suggestions when
                    // setText below changes the text.
                    activity.searching = true;
                    activity.searchInput.setText(query);
                    activity.searchInput.setSelection(activity.searchInput.getText().length());
                    activity.hideKeywordsAndSearch();
                    ToastUtil.hideSoftInput(activity.currentActivity);
                }
                else {
                    ToastUtil.displayToastCenter(activity, "请您输入关键词后再进行搜索！");
                }
                break;
        }
        // Returns true for every action, so the editor's default handling of any action is
        // suppressed.
        return true;
    }
}
