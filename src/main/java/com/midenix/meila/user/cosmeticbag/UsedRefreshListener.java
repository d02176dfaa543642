package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Mode 1 is the pull-down gesture; only then does the load restart from offset 0, otherwise the
 * current offset continues.
 */
class UsedRefreshListener implements PullToRefreshBase.OnRefreshListener 
{
	final UserCosmeticbagUsedFragment fragment;
	UsedRefreshListener(UserCosmeticbagUsedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() 
	{
        if(fragment.autoLoadListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
        {
            // down refresh
        	fragment.setPageIndex(0);
        }
        fragment.getList();
	}
}
