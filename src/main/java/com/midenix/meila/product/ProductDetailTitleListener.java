/*
 * Title-bar action handler for ProductDetailActivity: the first left icon calls back(), the first,
 * second and third right icons call doShare, shareToPyq and shareToWchat, and the remaining five
 * callbacks do nothing.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.TitleActionBar;

class ProductDetailTitleListener implements TitleActionBar.ActionListener
{
	final ProductDetailActivity activity;

	ProductDetailTitleListener( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClickLeftBtn()
	{
	}

	public void onClickLeftIvFir()
	{
		this.activity.back();
	}

	public void onClickLeftIvSec()
	{
	}

	public void onClickRightBtnSec()
	{
	}

	public void onClickRightBtnfir()
	{
	}

	public void onClickRightIvSec()
	{
		activity.shareToPyq();
	}

	public void onClickRightIvThr()
	{
		activity.shareToWchat();
	}

	public void onClickRightIvfir()
	{
		activity.doShare();
	}

	public void onClickTitle()
	{
	}
}
