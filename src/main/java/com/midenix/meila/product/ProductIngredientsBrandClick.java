/*
 * Click listener that opens the brand page for the product shown in
 * ProductIngredientsDetailActivity, using brand_slug from the product's attributes.
 */
package com.midenix.meila.product;

import android.view.View;

class ProductIngredientsBrandClick implements View.OnClickListener
{
	final ProductIngredientsDetailActivity activity;

	ProductIngredientsBrandClick( ProductIngredientsDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.jumpToBrand(activity.product.getAttr().brand_slug);
	}
}
