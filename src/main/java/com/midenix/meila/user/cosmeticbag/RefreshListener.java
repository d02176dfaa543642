/*
 * Refresh handler for the followed list: a pull-down resets the offset to 0 before getList, while
 * other modes keep the current offset.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener {
	final UserCosmeticbagFollowedFragment fragment;

	RefreshListener(UserCosmeticbagFollowedFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (fragment.autoLoadListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) fragment.setOffset(0);
		fragment.getList();
	}
}
