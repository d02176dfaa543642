/*
 * Click listener that closes its ProductIngredientsTipsDialog for whatever view it is attached to.
 */
package com.midenix.meila.product;

import android.view.View;

class IngredientsTipsDismissClick implements View.OnClickListener
{
	final ProductIngredientsTipsDialog dialog;

	IngredientsTipsDismissClick( ProductIngredientsTipsDialog dialog )
	{
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		this.dialog.dismiss();
	}
}
