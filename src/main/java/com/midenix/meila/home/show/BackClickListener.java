/*
 * Forwards every click on its view to the owning activity's back(), whatever view was clicked.
 */
package com.midenix.meila.home.show;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	
	BackClickListener(BeautyShowActivity activity)
	{
		this.activity = activity;
    }

	@Override
	public void onClick(View v) 
	{
		activity.back();
	}

	final BeautyShowActivity activity;
}
