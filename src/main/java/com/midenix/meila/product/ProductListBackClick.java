/*
 * Click listener for the product list screen that handles only the left_iv view by calling the
 * activity's back(); other views do nothing.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class ProductListBackClick implements View.OnClickListener
{
	final ProductListActivity activity;

	ProductListBackClick( ProductListActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		switch ( view.getId() )
		{

			case R.id.left_iv:
				activity.back();
		}
	}
}
