/*
 * Reacts to events from the buy search box. Typing queues association lookups, and submitting
 * searches either the typed text or the default hint. Clearing the box returns from the result
 * page to page 0 and restores focus and the keyboard. Every branch reads and changes shared fields
 * on SearchBuyFragmentActivity, and several compare curIndex with 274, which
 * SearchBuyPageChangeListener sets for page 1.
 */
package com.midenix.meila.search;

import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.util.SearchHistoryUtil;
import com.midenix.meila.util.StringUtils;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.related.MeilaSearchLayout;

class SearchBuyLayoutListener implements MeilaSearchLayout.SearchCallback {
    final SearchBuyFragmentActivity activity;

    SearchBuyLayoutListener(SearchBuyFragmentActivity searchBuyFragmentActivity) {
        this.activity = searchBuyFragmentActivity;
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // Empty text starts no lookup, so the last association list stays as it is.
        if (!StringUtils.isEmpty(keyword)) {
            this.activity.showDefaultHint();
            this.activity.searchThread.addTask(keyword);
            this.activity.keywordAdapter.setSearchWords(keyword);
        }
    }

    @Override
    public void onSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // An empty submit falls back to defaultKeywordHint only when a hint exists and
            // hintShown is true; otherwise a toast asks for content.
            if (StringUtils.isEmpty(this.activity.defaultKeywordHint) || !this.activity.hintShown) {
                ToastUtil.displayToast(this.activity.activity, this.activity.activity.getString(R.string.search_no_content_hint));
            } else {
                String defaultKeyword = this.activity.defaultKeywordHint;
                this.activity.hideKeywordList();
                SearchHistoryUtil.addBuyHistoryKeyword(defaultKeyword);
                ToastUtil.hideSoftInput(this.activity.activity);
                if (this.activity.curIndex != 274) {
                    this.activity.setCurrentItem(1);
                }
                // The search is called before the hint is written into the box, so the box ends up
                // showing the hint that was searched.
                this.activity.resultFragment.search(defaultKeyword);
                this.activity.searchLayout.setKeyword(this.activity.defaultKeywordHint);
                this.activity.showDefaultHint();
            }
        } else {
            this.activity.hideKeywordList();
            SearchHistoryUtil.addBuyHistoryKeyword(keyword);
            ToastUtil.hideSoftInput(this.activity.activity);
            if (this.activity.curIndex != 274) {
                this.activity.setCurrentItem(1);
            }
            this.activity.resultFragment.search(keyword);
        }
    }

    @Override
    public void onCancel() {
        this.activity.back();
    }

    @Override
    public void onBack() {
        this.activity.back();
    }

    @Override
    public void onEditTextClick() {
        // Tapping the box matters only on the result page: old association words are cleared
        // before the list is shown, so it opens empty until the handler fills it.
        if (this.activity.curIndex == 274) {
            if (this.activity.associationalWords != null && this.activity.associationalWords.size() > 0) {
                this.activity.associationalWords.clear();
                this.activity.keywordAdapter.notifyDataSetChanged();
            }
            this.activity.showKeywordList();
        }
    }

    @Override
    public void onClearClick() {
        this.activity.hideKeywordList();
        this.activity.showDefaultHint();
        // Back on page 0, the history is refreshed so keywords from recent searches appear, and
        // the keyboard is reopened for new input.
        if (this.activity.curIndex == 274) {
            this.activity.setCurrentItem(0);
            this.activity.buyFragment.refreshSearchHistory();
            this.activity.searchLayout.searchEdit.requestFocus();
            this.activity.searchLayout.searchEdit.setCursorVisible(true);
            ToastUtil.showSoftInput(this.activity.activity);
        }
    }

    @Override
    public void onEditTextClear() {
        this.activity.hideKeywordList();
        this.activity.showDefaultHint();
        // Same steps as onClearClick.
        if (this.activity.curIndex == 274) {
            this.activity.setCurrentItem(0);
            this.activity.buyFragment.refreshSearchHistory();
            this.activity.searchLayout.searchEdit.requestFocus();
            this.activity.searchLayout.searchEdit.setCursorVisible(true);
            ToastUtil.showSoftInput(this.activity.activity);
        }
    }
}
