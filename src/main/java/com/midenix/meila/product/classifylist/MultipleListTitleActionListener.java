/*
 * Title bar listener for the multiple-list activity. The first left icon goes back, and the three
 * right icons call doShare, shareToPyq and shareToWchat in that order. The title and the remaining
 * buttons do nothing.
 */
package com.midenix.meila.product.classifylist;

import com.midenix.meila.widget.TitleActionBar;

class MultipleListTitleActionListener implements TitleActionBar.ActionListener
{
	final MeilaMultipleListActivity activity;
	MultipleListTitleActionListener(MeilaMultipleListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClickTitle()
	{
	}

	@Override
	public void onClickRightIvfir()
	{
		activity.doShare();
	}

	@Override
	public void onClickRightIvSec()
	{
		activity.shareToPyq();
	}

	@Override
	public void onClickRightIvThr()
	{
		activity.shareToWchat();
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
	public void onClickLeftIvSec()
	{
	}

	@Override
	public void onClickLeftIvFir()
	{
		activity.back();
	}

	@Override
	public void onClickLeftBtn()
	{
	}
}
