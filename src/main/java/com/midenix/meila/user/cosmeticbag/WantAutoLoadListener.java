/*
 * Forwards the list's load-more event to the want fragment's getList, which does nothing while a
 * load is running.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.AutoLoadListView;

class WantAutoLoadListener implements AutoLoadListView.OnAutoLoadListener 
{
	final UserCosmeticbagWantFragment fragment;
	WantAutoLoadListener(UserCosmeticbagWantFragment fragment) 
	{
		this.fragment = fragment;
	}

	@Override
	public void onload() 
	{
		fragment.getList();
	}
}
