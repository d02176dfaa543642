/*
 * Bridges UserInfoLayout item clicks to UserSkinListAdapter.ItemCallback.itemClicked, pairing the
 * clicked user with the row position captured at bind time. The adapter makes a new one on each
 * bind, so a recycled row reports its current position.
 */
package com.midenix.meila.adapter;

import com.midenix.meila.bean.User;
import com.midenix.meila.widget.UserInfoLayout;

/**
 * Forwards a row's item click to the adapter's ItemCallback, carrying the row position fixed at
 * bind time.
 */
class UserSkinItemClickListener implements UserInfoLayout.ItemClickListener {
	
	final UserSkinListAdapter adapter;
	final int position;
	
	UserSkinItemClickListener(UserSkinListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onItemClick(User user) {
		// Relies on itemCallback being non-null, which holds only if it is not cleared after
		// binding. The boolean result is ignored.
		adapter.itemCallback.itemClicked(position, user);
	}
	
}
