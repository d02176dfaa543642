/*
 * On a tab click, switches the tab group's selected tab and then the brand screen's data to that
 * position; clicks are ignored while tabGroup is null.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.widget.MeilaTabGroup;

class BrandTabSelectListener implements MeilaTabGroup.TabClickListener {
	BrandTabSelectListener(BrandActivity activity) {
		this.activity = activity;
	}
	
	final BrandActivity activity;

	@Override
	public void onItemClick(View parent, View clickedView, int position) {
		if (activity.tabGroup != null) {
			activity.tabGroup.switchTab(position);
			activity.switchTab(position);
		}
	}
}
