package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

/**
 * Title click on the product list; only the left icon goes back.
 */
class ProductListBackClick implements View.OnClickListener
{
	final ProductListActivity activity;

	ProductListBackClick( ProductListActivity paramProductListActivity )
	{
		this.activity = paramProductListActivity;
	}

	public void onClick(View paramView)
	{
		switch ( paramView.getId() )
		{

			case R.id.left_iv:
				activity.back();
		}
	}
}
