/*
 * On each click, moves the guide pager one page forward; no upper bound is checked here.
 */
package com.midenix.meila.menu;

import android.view.View;

class NextPageClickListener implements View.OnClickListener
{
	final GuideActivity activity;
	
	NextPageClickListener(GuideActivity activity)
	{
		this.activity = activity;
	}
	public void onClick(View v)
	{
		int currentPage = activity.pager.getCurrentPage();
		activity.pager.setCurrentPage(currentPage + 1);
	}
}
