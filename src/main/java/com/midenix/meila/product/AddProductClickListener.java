/*
 * Routes clicks on the add-product screen to AddProductActivity by view id. The barcode, confirm
 * and back buttons each call one activity method, and the name and brand fields call
 * checkUserLogin(null).
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class AddProductClickListener implements View.OnClickListener
{
	final AddProductActivity activity;
	AddProductClickListener(AddProductActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) 
		{
			case R.id.barcode_btn:
				activity.openCaptureActivity();
				break;
			case R.id.confirm_btn:
				activity.commitProduct();
				break;
			case R.id.left_iv:
			{
				activity.back();
				break;
			}
			case R.id.name_et:
			case R.id.brand_et:{
				activity.checkUserLogin(null);
			}
			default:
				break;
		}
	}

}
