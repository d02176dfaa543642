/*
 * Merchant-ware callback: pressing more makes the activity's adapter manager redraw the list,
 * while a click on a ware takes no action here.
 */
package com.midenix.meila.product;

import com.midenix.meila.adapter.MerchantWareAdapter;

class ProductDetailFooterListener implements MerchantWareAdapter.MerchantWareCallback
{
	final ProductDetailActivity activity;

	ProductDetailFooterListener( ProductDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClickMore()
	{
		activity.adapterManager.notifyDataSetChanged();
	}

	public void onClickView()
	{
	}
}
