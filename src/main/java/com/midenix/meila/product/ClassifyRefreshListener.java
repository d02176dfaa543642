package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * 刷新
*/
class ClassifyRefreshListener implements PullToRefreshBase.OnRefreshListener 
{
	final ClassifyActivity activity;
	ClassifyRefreshListener(ClassifyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() 
	{
		// A pull-down restarts paging from the first page; any other mode keeps pageIndex for loading
		// more.
		if(activity.listView.getCurrentMode()==PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
		{
			activity.pageIndex = 0;
		}
		activity.loadHomeData();
	}
}
