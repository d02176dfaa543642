/*
 * Any click on the view it is attached to calls loadData(true), the same call the pull-to-refresh
 * listener makes.
 */
package com.midenix.meila.mass.beautymakeup;

import android.view.View;

//刷新监听器，重新刷新当前页面数据
class TagVTalkRefreshClickListener implements View.OnClickListener {
	final TagVTalkListActivity activity;

	TagVTalkRefreshClickListener(TagVTalkListActivity tagVTalkListActivity) {
		activity = tagVTalkListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData(true);
	}

}
