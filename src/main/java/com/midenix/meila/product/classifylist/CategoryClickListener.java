/*
 * Click listener that makes the category list activity reload by calling its startLoad.
 */
package com.midenix.meila.product.classifylist;

import android.view.View;

class CategoryClickListener implements View.OnClickListener
{
	final CategoryListActivity activity;
	CategoryClickListener(CategoryListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.startLoad();
	}
}
