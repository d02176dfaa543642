/*
 * Share-bar callback that toggles the product's collected state: with a logged-in user and a
 * loaded product it passes the inverse of is_collect to updateCollectState, e.g. false becomes
 * true.
 */
package com.midenix.meila.product;

import com.midenix.meila.openplatform.bean.ShareBarItem;

class ProductDetailCollectCallback implements ShareBarItem.IShareBarCallBack
{
	final ProductDetailActivity activity;

	ProductDetailCollectCallback( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onCallBack(String flag)
	{
		if ( ( !activity.checkUserLogin(null) ) || ( this.activity.product == null ) )
			;
		else
		{
			boolean collect;
			if ( !this.activity.product.is_collect )
				collect = true;
			else
			{
				collect = false;
			}
			activity.updateCollectState(collect);
		}
	}
}
