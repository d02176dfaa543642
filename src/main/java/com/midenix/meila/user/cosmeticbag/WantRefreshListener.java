/*
 * Pull-to-refresh handler for the want list: pulling down resets the offset to 0 so the next load
 * replaces the list, and any other mode loads the next page from the current offset.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.PullToRefreshBase;

class WantRefreshListener implements PullToRefreshBase.OnRefreshListener 
{
	final UserCosmeticbagWantFragment fragment;
	WantRefreshListener(UserCosmeticbagWantFragment fragment) 
	{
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
