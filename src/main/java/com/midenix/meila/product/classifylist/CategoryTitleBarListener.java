/*
 * Title bar listener for the category list activity. Only the first left icon acts, calling the
 * activity's back(). The title and every other left or right button callback are empty, so those
 * taps are accepted and ignored.
 */
package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.TitleActionBar;

class CategoryTitleBarListener implements TitleActionBar.ActionListener
{
	final CategoryListActivity activity;
	CategoryTitleBarListener(CategoryListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClickLeftIvFir()
	{
		activity.back();
	}

	@Override
	public void onClickLeftIvSec()
	{
	}

	@Override
	public void onClickLeftBtn()
	{
	}

	@Override
	public void onClickRightIvfir()
	{
	}

	@Override
	public void onClickRightIvSec()
	{
	}

	@Override
	public void onClickRightIvThr()
	{
	}

	@Override
	public void onClickRightBtnfir()
	{
	}

	@Override
	public void onClickRightBtnSec()
	{
	}

	@Override
	public void onClickTitle()
	{
	}
}
