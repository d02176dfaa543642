/*
 * On a tab click, moves the tab group's selection to that position and then switches the list
 * screen's data to match; clicks are ignored while tabGroup is null.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.widget.MeilaTabGroup;

class BrandProductTabSelectListener implements MeilaTabGroup.TabClickListener {

	BrandProductTabSelectListener(BrandProductListActivity activity) {
		this.activity = activity;
	}
	
	final BrandProductListActivity activity;
	
	@Override
	public void onItemClick(View parent, View clickedView, int position) {
		if (activity.tabGroup != null) {
			activity.tabGroup.switchTab(position);
			activity.switchTab(position);
		}
	}
}
