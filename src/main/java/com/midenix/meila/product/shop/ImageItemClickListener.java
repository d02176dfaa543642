/*
 * Item click handler for the image grid whose onItemClick is empty, so grid clicks reported
 * through AdapterView have no effect here.
 */
package com.midenix.meila.product.shop;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener
{
	final IdentifyProductShopActivity activity;
	 ImageItemClickListener(IdentifyProductShopActivity activity)
	{
		this.activity = activity;
	}
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
