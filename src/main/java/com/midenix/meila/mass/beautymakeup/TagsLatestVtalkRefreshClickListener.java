/*
 * Any click on the view it is attached to calls loadData(true), the same refresh call made on
 * pull-to-refresh.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

class TagsLatestVtalkRefreshClickListener implements View.OnClickListener {
	final TagsLatestVtalkActivity activity;

	TagsLatestVtalkRefreshClickListener(TagsLatestVtalkActivity tagsLatestVtalkActivity) {
		activity = tagsLatestVtalkActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData(true);
	}

}
