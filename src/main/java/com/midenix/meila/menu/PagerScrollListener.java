/*
 * Keeps the guide screen in step with the pager. When a scroll settles, the last page hides the
 * skip view and uses the right background, while other pages show skip with the left background;
 * the indicator points are then updated. During a scroll, any page after the first uses the right
 * background.
 */
package com.midenix.meila.menu;

import android.view.View;
import android.widget.RelativeLayout;

import com.midenix.meila.widget.Pager;

class PagerScrollListener implements Pager.PagerCallback
{
	final GuideActivity activity;
	final RelativeLayout layout;

	PagerScrollListener(GuideActivity activity, RelativeLayout layout)
	{
		this.activity = activity;
		this.layout = layout;
	}
	public void onViewScrollFinished(int currentPage)
	{
		// The last index is childCount − 1. Example: with 4 pages, page 3 hides skip.
		if (activity.pager.getChildCount() - 1 <= currentPage)
		{// 最后一页时隐藏跳过按钮并改变背景
			activity.skipView.setVisibility(View.GONE);
			layout.setBackgroundResource(activity.rightBgRes);
		}
		else
		{// 其它页时显示跳过按钮并改变背景
			activity.skipView.setVisibility(View.VISIBLE);
			layout.setBackgroundResource(activity.leftBgRes);
		}
		activity.updatePoints(currentPage);
	}
	public void onScroll(int currentPage)
	{
		if (currentPage > 0)
		{// 滚动时根据页面改变背景
			layout.setBackgroundResource(activity.rightBgRes);
		}
		else
		{// 滚动时根据页面改变背景
			layout.setBackgroundResource(activity.leftBgRes);
		}
	}
}
