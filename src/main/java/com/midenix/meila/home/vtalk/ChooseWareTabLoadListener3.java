package com.midenix.meila.home.vtalk;

import com.midenix.meila.bean.Tab;
import com.midenix.meila.widget.AutoLoadListView;

class ChooseWareTabLoadListener3 implements AutoLoadListView.OnAutoLoadListener {
	final ChooseWareActivity activity;
	final Tab tab;

	ChooseWareTabLoadListener3(ChooseWareActivity activity, Tab tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onload() {
		// Bound to one tab, so paging loads more items for that tab only.
		this.activity.loadNextPage(this.tab);
	}
}
