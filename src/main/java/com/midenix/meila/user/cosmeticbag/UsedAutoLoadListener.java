/*
 * Forwards the list's load-more event to the used fragment's getList, which does nothing while a
 * load is running.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.AutoLoadListView;

class UsedAutoLoadListener implements AutoLoadListView.OnAutoLoadListener 
{
	final UserCosmeticbagUsedFragment fragment;
	
	UsedAutoLoadListener(UserCosmeticbagUsedFragment fragment) 
	{
		this.fragment = fragment;
	}

	@Override
	public void onload() 
	{
		fragment.getList();
	}
}
