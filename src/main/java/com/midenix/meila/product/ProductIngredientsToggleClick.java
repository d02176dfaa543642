/*
 * Toggles the ingredient content section: each click flips the activity's expanded flag, hiding or
 * showing layoutContent and swapping the arrow icon to match.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class ProductIngredientsToggleClick implements View.OnClickListener
{
	final ProductIngredientsActivity activity;

	ProductIngredientsToggleClick( ProductIngredientsActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// The flag is read before it is flipped, so true on entry collapses the section and false
		// on entry expands it with the up arrow.
		if ( this.activity.expanded )
		{
			this.activity.expanded = false;
			// The arrow points down when the content is collapsed.
			this.activity.layoutContent.setVisibility(View.GONE);
			this.activity.collapseArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_down_blank));
		}
		else
		{
			this.activity.expanded = true;
			this.activity.layoutContent.setVisibility(View.VISIBLE);
			this.activity.collapseArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_up_blank));
		}
	}
}
