/*
 * Click handler for the extended search result screen. It handles only the left icon, calling the
 * activity's back method; every other view id is ignored.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class NotitleSearchResultExtenedClickListener implements View.OnClickListener
{
	final NotitleSearchResultActivityExtened activity;

	NotitleSearchResultExtenedClickListener(NotitleSearchResultActivityExtened activity)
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
