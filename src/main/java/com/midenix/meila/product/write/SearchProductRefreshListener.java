package com.midenix.meila.product.write;

import com.midenix.meila.widget.PullToRefreshBase;

class SearchProductRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final SearchProductForChooseActivity activity;
	
	SearchProductRefreshListener(SearchProductForChooseActivity act){
		activity = act;
	}
	
	@Override
	public void onRefresh() {
		// A pull-down restarts paging from the first page; any other mode keeps the current pageStart.
		if (activity.productList.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH)
			activity.pageStart = 0;
		activity.searchKeyword(activity.keyword);
	}

}
