/*
 * Forwards the list view's auto-load event to the followed fragment, which fetches the next batch
 * through getList.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.AutoLoadListView;

class AutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
	final UserCosmeticbagFollowedFragment fragment;

	AutoLoadListener(UserCosmeticbagFollowedFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onload() {
		fragment.getList();
	}
}
