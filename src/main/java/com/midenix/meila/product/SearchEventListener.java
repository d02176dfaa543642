/*
 * Turns search-bar events into page switches and searches on the product search activity. Typing
 * sets dataReady and moves from page 0 to page 1, where each non-empty text is queued on the
 * suggestion thread. Clearing returns to page 0, and cancel and back both call back(). Submitting
 * runs the default search with the typed text, or with a configured default keyword only while
 * nothing has been typed.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.MeilaConst;
import com.midenix.meila.bean.SearchConfig;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.MeilaSearchLayout;

class SearchEventListener implements MeilaSearchLayout.SearchCallback {
    final ProductSearchActivity activity;

    SearchEventListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeywordChanged(String text) {
        LogUtil.i("ProductSearchActivity", "onKeywordChanged");

        // Once this is set, an empty submit no longer falls back to the configured default
        // keyword.
        activity.dataReady = true;
        if (activity.viewPager.getCurrentItem() == 0) {
            activity.switchFragment(1);
        }

        //如果正处于展示挖词页面，才做联想词请求
        if (activity.viewPager.getCurrentItem() == 1
                && !StringUtils.isEmpty(text) && activity.wordsFragment != null && activity.wordsFragment.searchThread != null) {
            // No request is queued while the suggestion fragment or its worker thread is null.
            activity.wordsFragment.searchThread.addTask(text);
        }
    }

    @Override
    public void onSearch(String text) {
        LogUtil.i("ProductSearchActivity", "onSearch");
        if (TextUtils.isEmpty(text)) {
            // Reset to null so that a missing search config leaves no text and the hint toast is
            // shown.
            text = null;
            SearchConfig searchConfig = MeilaConst.getConst().searchConfig;
            if (searchConfig != null) {
                text = searchConfig.default_keyword_product;
            }
            // For example, submitting an untouched box with a configured default keyword searches
            // that keyword; after any typing, or with no default, the no-content hint appears
            // instead.
            if (!activity.dataReady && !StringUtils.isEmpty(text)) {
                activity.searchParams.searchText = text;
                activity.searchDefault();

            } else {
                ToastUtil.displayToast(activity.activity, activity.activity.getString(R.string.search_no_content_hint));
            }

        } else {
            activity.searchParams.searchText = text;
            activity.searchDefault();
        }
    }

    @Override
    public void onCancel() {
        LogUtil.i("ProductSearchActivity", "onCancel");
        // Cancel and back take the same exit path.
        activity.back();
    }

    @Override
    public void onBack() {
        LogUtil.i("ProductSearchActivity", "onBack");
        activity.back();
    }

    @Override
    public void onEditTextClick() {
        LogUtil.i("ProductSearchActivity", "onEditTextClick");
    }

    @Override
    public void onClearClick() {
        LogUtil.i("ProductSearchActivity", "onClearClick");
        // Both clear events return to page 0.
        activity.switchFragment(0);
    }

    @Override
    public void onEditTextClear() {
        LogUtil.i("ProductSearchActivity", "onEditTextClear");
        activity.switchFragment(0);
    }

}
