package com.midenix.meila.product;

import android.view.View;

/**
 * Closes the ingredients tips dialog.
 */
class IngredientsTipsDismissClick implements View.OnClickListener
{
	final ProductIngredientsTipsDialog dialog;

	IngredientsTipsDismissClick( ProductIngredientsTipsDialog paramProductIngredientsTipsDialog )
	{
		this.dialog = paramProductIngredientsTipsDialog;
	}

	public void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
