/*
 * Handles the buttons of the choose-product search screen: back, clearing the search box, and a
 * cancel button that cancels the screen when the box is empty or runs the search otherwise.
 */
package com.midenix.meila.product.write;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class SearchChooseClickListener implements View.OnClickListener {
    final SearchProductForChooseActivity activity;
    
    SearchChooseClickListener(SearchProductForChooseActivity activity) {
		super();
		this.activity = activity;
	}
    
    public void onClick(View v) {
        switch(v.getId()){
        	case R.id.left_iv:
        		activity.back();
        		break;
            case R.id.txt_search_clear:
                // Clearing also resets searching, so newly typed text will request suggestions
                // again.
                activity.searchInput.setText("");
                activity.searching = false;
                activity.hideKeywordList();
                break;
            case R.id.cancel_search_btn:
                if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
					activity.setResult(Activity.RESULT_CANCELED);
                	activity.back();
				}
                else {
					// searching is set before anything else so text changes during the search do
					// not request suggestions.
					activity.searching = true;
					activity.searchInput.clearFocus();
					ToastUtil.hideSoftInput(activity);
					activity.hideKeywordsAndSearch();
				}
                break;
        }
    }
}
