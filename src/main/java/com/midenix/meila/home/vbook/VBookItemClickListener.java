/*
 * Routes taps on VBook list items to the web view, the detail screen or a label list.
 */
package com.midenix.meila.home.vbook;

import android.text.TextUtils;

import com.midenix.meila.adapter.VbookListAdapter;
import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.webView.WebViewActivity;

class VBookItemClickListener implements VbookListAdapter.ItemCallback {

    final VBookActivity activity;

    VBookItemClickListener(VBookActivity activity) {

        this.activity = activity;
    }

	@Override
	public void onVbookCoverClick(VBookListItem item) {
		// A cover with a URL opens in the web view. Otherwise the detail screen opens by slug with
		// the extra flag set to true.
		if(item != null){
			if(!TextUtils.isEmpty(item.url)){
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, item.url, item.title));
			}else{
				activity.currentActivity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, item.slug, item.title, null, true));
			}
		}
	}

	@Override
	public void onTitleClick(String vbookSlug, String vbookName) {
		activity.currentActivity.startActivity(VBookDetailActivity.getStartActIntent(activity.currentActivity, vbookSlug, vbookName, null));
	}

	@Override
	public void onCategoryClick(String labelSlug, String labelName) {
		// Skips the jump when the list already shows this label, that is type 2 with a slug
		// matching regardless of case. A null label slug always jumps.
		if(activity.type != 2 || labelSlug == null || !labelSlug.equalsIgnoreCase(activity.slug))
			activity.jumpToVbookListActivity(2, labelSlug, labelName);
	}
}
