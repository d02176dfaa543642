/*
 * Click listener that calls back() on ProductIngredientsDetailActivity for any view it is attached
 * to.
 */
package com.midenix.meila.product;

import android.view.View;

class ProductIngredientsDetailBackClick implements View.OnClickListener
{
	final ProductIngredientsDetailActivity activity;

	ProductIngredientsDetailBackClick( ProductIngredientsDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.back();
	}
}
