/*
 * Handles the fragment's empty-state background view: its button opens the product classification
 * screen, and tapping the view itself retries loading through the fragment's getList.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.product.ClassifyActivity;
import com.midenix.meila.widget.ActivityBackgroundView;

class BackgroundViewListener implements ActivityBackgroundView.ActionListener 
{
	final BaseCosmeticbagFragment fragment;
	
	BackgroundViewListener(BaseCosmeticbagFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClickButton() 
	{
		fragment.startActivity(ClassifyActivity.getStartActIntent(fragment.activityGroup,true));
	}

	@Override
	public void onClickView() 
	{
		fragment.getList();
	}
}
