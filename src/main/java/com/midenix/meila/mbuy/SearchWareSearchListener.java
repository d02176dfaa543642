/*
 * Links the search bar to the activity: it keeps the activity's keyword in step with the trimmed
 * text, starts a fresh search on submit, and on clear reloads the full ware list without a
 * keyword. Cancel and back both leave through back().
 */
package com.midenix.meila.mbuy;

import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.MeilaSearchLayout;

/**
 * 搜索接口
 *
 */
class SearchWareSearchListener implements MeilaSearchLayout.SearchCallback{
    final SearchWareWithCosmeticbagActivity activity;
    SearchWareSearchListener(SearchWareWithCosmeticbagActivity activity){
        this.activity = activity;
    }
    @Override
    public void onKeywordChanged(String text) {
        activity.keyword = text.toString().trim();
    }
    @Override
    public void onSearch(String keyword) {
        // An empty keyword only shows a toast; any other keyword resets paging to offset 0 and 20
        // items, shows progress and hides the keyboard.
        if (!keyword.equals("")) {
            activity.loading = true;
            activity.waresOffset = 0;
            activity.pageLimit = 20;
            activity.hasWares = false;
            activity.showProgressDlg();
            activity.searchWares(activity.keyword);
            ToastUtil.hideSoftInput(activity.activity);
        } else {
            ToastUtil.displayToastCenter(activity, "请您输入关键词后再进行搜索！"); 
        }
    }
    @Override
    public void onCancel() {
        activity.back();
    }
    @Override
    public void onEditTextClear() {
        
    }
    @Override
    public void onBack() {
        activity.back();
    }
    @Override
    public void onEditTextClick() {

    }
    @Override
    public void onClearClick() {
        // Unlike onSearch, this sets loading to false and shows no progress dialog.
        activity.keyword = null;
        activity.loading = false;
        activity.waresOffset = 0;
        activity.pageLimit = 20;
        activity.taskManager.getAlWareTask();
    }
}
