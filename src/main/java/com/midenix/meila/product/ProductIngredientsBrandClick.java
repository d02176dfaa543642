package com.midenix.meila.product;

import android.view.View;

/**
 * Jumps to the brand page; product and its attributes must be loaded before this is tapped.
 */
class ProductIngredientsBrandClick implements View.OnClickListener
{
	final ProductIngredientsDetailActivity activity;

	ProductIngredientsBrandClick( ProductIngredientsDetailActivity paramProductIngredientsDetailActivity )
	{
		this.activity = paramProductIngredientsDetailActivity;
	}

	public void onClick(View paramView)
	{
		activity.jumpToBrand(activity.product.getAttr().brand_slug);
	}
}
