/*
 * Routes clicks on the title bar's icons, buttons and title to the matching method of the bar's
 * action listener, chosen by view id.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.R;

class TitleBarClickListener implements View.OnClickListener
{
	final TitleActionBar titleBar;

	TitleBarClickListener(TitleActionBar bar)
	{
		titleBar = bar;
	}
	
	public void onClick (View v)
	{
		// Clicks are dropped while no action listener is set, and ids not listed below are
		// ignored.
		if(titleBar.actionListener != null)
		{
			// Each id maps to exactly one callback, so one click triggers at most one listener
			// method.
			switch (v.getId())
			{
			case R.id.left_iv1:
				titleBar.actionListener.onClickLeftIvFir ();
				break;
			case R.id.left_iv2:
				titleBar.actionListener.onClickLeftIvSec ();
				break;
			case R.id.left_btn:
				titleBar.actionListener.onClickLeftBtn ();
				break;
			case R.id.right_iv1:
				titleBar.actionListener.onClickRightIvfir ();
				break;
			case R.id.right_iv2:
				titleBar.actionListener.onClickRightIvSec ();
				break;
			case R.id.right_iv3:
				titleBar.actionListener.onClickRightIvThr ();
				break;
			case R.id.right_btn1:
				titleBar.actionListener.onClickRightBtnfir ();
				break;
			case R.id.right_btn2:
				titleBar.actionListener.onClickRightBtnSec ();
				break;
			case R.id.title_tv:
				titleBar.actionListener.onClickTitle ();
				break;
			}
		}
		
	}
	
}
