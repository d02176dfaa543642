/*
 * Click listener that asks ProductIngredientsActivity to start its detail screen, whatever view
 * was clicked.
 */
package com.midenix.meila.product;

import android.view.View;

class ProductIngredientsClick implements View.OnClickListener
{
	final ProductIngredientsActivity activity;

	ProductIngredientsClick( ProductIngredientsActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		this.activity.startDetailActivity();
	}
}
