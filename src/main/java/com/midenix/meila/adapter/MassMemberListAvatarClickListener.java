/*
 * Click handler for a member's avatar in UserMassMemberListAdapter that reports the user bound at
 * creation.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

/**
 * Avatar click; passes the row's user to the adapter's callback if one is set.
 */
class MassMemberListAvatarClickListener implements View.OnClickListener {
	final UserMassMemberListAdapter owner;
	final User user;
	MassMemberListAvatarClickListener(UserMassMemberListAdapter owner,User user){
		this.owner = owner;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		// The listener is read when tapped, so setting it after rows are bound still works.
		if (owner.listener != null) {
			owner.listener.onUserClicked(user);
		}
	}

}
