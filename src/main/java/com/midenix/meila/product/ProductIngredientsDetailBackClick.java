package com.midenix.meila.product;

import android.view.View;

/**
 * Back button on the ingredients detail screen.
 */
class ProductIngredientsDetailBackClick implements View.OnClickListener
{
	final ProductIngredientsDetailActivity activity;

	ProductIngredientsDetailBackClick( ProductIngredientsDetailActivity paramProductIngredientsDetailActivity )
	{
		this.activity = paramProductIngredientsDetailActivity;
	}

	public void onClick(View paramView)
	{
		activity.back();
	}
}
