/*
 * Click handler for the related-topics screen. It only handles the left icon, by calling the
 * activity's back method; other views do nothing.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class ProductAllRelatedTopicClickListener implements View.OnClickListener
{
	final ProductAllRelatedTopicActivity activity;

	ProductAllRelatedTopicClickListener(ProductAllRelatedTopicActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.left_iv:
			activity.back();
			break;
		default:
			break;
		}
	}
}
