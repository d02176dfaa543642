/*
 * Click listener that opens the profile screen of a dress item's author. It builds the start
 * intent from the adapter's activity and the user's slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.user.UserInfoCenterActivity;

/**
 * Opens the user's profile; it is attached only when item.user is not null.
 */
class DressListUserClickListener implements View.OnClickListener {
	final DressItem item;
	final DressListAdapter adapter;
	
	DressListUserClickListener(DressListAdapter adapter, DressItem item) {
	    this.adapter = adapter;
	    this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(UserInfoCenterActivity.getStartActIntent(adapter.activity, item.user.slug));
	}
}
