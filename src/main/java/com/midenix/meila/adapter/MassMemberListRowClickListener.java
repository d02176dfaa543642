/*
 * Row-level counterpart of the avatar handler. It makes the same onUserClicked call, so avatar and
 * row taps reach the callback the same way.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

/**
 * Whole-row click; passes the user to the callback, doing nothing when none is set.
 */
class MassMemberListRowClickListener implements View.OnClickListener{
	final UserMassMemberListAdapter owner;
	/**
	 * Fixed at bind time; a null user is passed on as it is.
	 */
	final User user;
	MassMemberListRowClickListener(UserMassMemberListAdapter owner,User user){
		this.owner = owner;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onUserClicked(user);
		}
	}

}
