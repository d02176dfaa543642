/*
 * Handles a user-area click in the date-grouped list by opening the user info screen for the
 * item's user slug. The adapter attaches it only to items whose user is non-null.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.DressItem;
import com.midenix.meila.user.UserInfoCenterActivity;

class DateUserClickListener implements View.OnClickListener {
	final DressItem item;
	final DateSectionDressAdapter adapter;
	
	DateUserClickListener(DateSectionDressAdapter adapter, DressItem item) {
	    this.adapter = adapter;
	    this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(UserInfoCenterActivity.getStartActIntent(adapter.activity, item.user.slug));
	}
}
