/*
 * Click handler that opens the VBook detail screen for the list item given at construction. It
 * starts the screen from the owning CheckActivity's currentActivity with the item's slug and two
 * null arguments.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.VBookListItem;
import com.midenix.meila.home.vbook.VBookDetailActivity;

class CheckVBookClickListener implements View.OnClickListener {
	final CheckActivity activity;
	final VBookListItem item;

	CheckVBookClickListener(CheckActivity activity, VBookListItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		this.activity.currentActivity.startActivity(VBookDetailActivity.getStartActIntent(this.activity.currentActivity, this.item.slug, null, null));
	}
}
