package com.midenix.meila.product;

import android.view.View;

/**
 * Opens the ingredients detail screen.
 */
class ProductIngredientsClick implements View.OnClickListener
{
	final ProductIngredientsActivity activity;

	ProductIngredientsClick( ProductIngredientsActivity paramProductIngredientsActivity )
	{
		this.activity = paramProductIngredientsActivity;
	}

	public void onClick(View paramView)
	{
		this.activity.startDetailActivity();
	}
}
