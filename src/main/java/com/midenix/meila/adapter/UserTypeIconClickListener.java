/*
 * Type-icon click handler; it reports the row's user to the adapter's OnUserClickListener and does
 * nothing if none was supplied.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class UserTypeIconClickListener implements View.OnClickListener {
	final UserMassMemberListAdapter owner;
	final User user;
	UserTypeIconClickListener(UserMassMemberListAdapter owner,User user){
		this.owner = owner;
		this.user = user;	
	}
	@Override
	public void onClick(View v) {

		// The listener is read from the adapter at click time, not when the row was bound.
		if (owner.listener != null) {
			owner.listener.onUserClicked(user);
		}
	}

}
