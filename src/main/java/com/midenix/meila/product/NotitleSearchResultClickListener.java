/*
 * Click handler for the search result screen: the left icon goes back and the to-top icon scrolls
 * the list up; other views are ignored.
 */
package com.midenix.meila.product;

import android.view.View;

import com.midenix.meila.R;

class NotitleSearchResultClickListener implements View.OnClickListener
{
	final NotitleSearchResultActivity activity;

	NotitleSearchResultClickListener(NotitleSearchResultActivity activity)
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
		case R.id.to_top_iv:
			activity.scrollToTopDelayed();
			break;
		default:
			break;
		}
	}
}
