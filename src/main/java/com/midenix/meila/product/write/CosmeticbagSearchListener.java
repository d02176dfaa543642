/*
 * Reacts to the search layout's events for the cosmetic-bag screen, keeping searchText, isLoading
 * and offset in step: typing feeds the suggestion worker, clearing reloads the full list,
 * submitting marks a search as loading.
 */
package com.midenix.meila.product.write;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.MeilaSearchLayout;

class CosmeticbagSearchListener implements MeilaSearchLayout.SearchCallback {
    final SearchProductWithCosmeticbagActivity activity;
    
	CosmeticbagSearchListener(SearchProductWithCosmeticbagActivity activity) {
		super();
		this.activity = activity;
	}

	public void onEditTextClick() {
    }

    public void onEditTextClear() {
    }

    public void onCancel() {
        activity.back();
    }

    public void onBack() {
    	activity.back();
    }

    public void onKeywordChanged(String arg) {
    	activity.searchText = arg.toString().trim();
        if (!TextUtils.isEmpty(arg)) {
            // Suggestions are requested only while no search is loading; isLoading is set by
            // onSearch and cleared by onClearClick.
            if (!activity.isLoading) {
            	activity.workerThread.addTask(activity.searchText);
			}
        } 
        else {
        	activity.hideKeywordList();
        }
    }

    public void onClearClick() {
    	activity.searchText = null;
        activity.isLoading = false;
        activity.hideKeywordList();
        activity.hintView.setVisibility(View.GONE);
        // Offset returns to 0 before message 0 is sent, so the full list reloads from the start.
        activity.offset = 0;
        activity.handler.sendEmptyMessage(0);
    }

    public void onSearch(String arg) {
        // An empty query shows a centered prompt toast instead of searching; arg must be non-null
        // here.
        if (!arg.equals("")) {
        	activity.isLoading = true;
        	activity.searchLayout.setKeyword(arg);
        	activity.hintView.setVisibility(View.GONE);
        	activity.dismissKeywordList();
            ToastUtil.hideSoftInput(activity.currentActivity);
        } 
        else {
        	ToastUtil.displayToastCenter(activity, "请您输入关键词后再进行搜索！");
        }
    }
}
