/*
 * Routes the three kinds of tap in the hot list to new screens, each started by the hot list
 * activity with its currentActivity as the context.
 */
package com.midenix.meila.home.vbook;

import android.text.TextUtils;

import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.webView.WebViewActivity;

/**
 * Taps in the hot list: a cover opens the issue (or its web page), a title opens the issue, a
 * category opens that category's list.
 */
class VBookHotListCallback implements VbookListAdapter.ItemCallback {
    final VBookHotListActivity activity;

    VBookHotListCallback(VBookHotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVbookCoverClick(VBookListItem item) {
        // A null item is ignored. An item with a non-empty url opens as a web page; otherwise the
        // issue detail opens by slug with the extra true argument that a title tap does not pass.
        if (item != null) {
            if (!TextUtils.isEmpty(item.url)) {
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, item.url, item.title));
            } else {
                activity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, item.slug, item.title, null, true));
            }
        }
    }

    @Override
    public void onTitleClick(String vbookSlug, String vbookName) {
        activity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, vbookSlug, vbookName, null));
    }

    @Override
    public void onCategoryClick(String labelSlug, String labelName) {
        // The 2 is passed unchanged to the activity's list jump, together with the category slug
        // and name.
        activity.jumpToVbookListActivity(2, labelSlug, labelName);
    }
}
