/*
 * Click handler for a member row's follow label; it passes the row's user to the owning adapter's
 * Handler as a message with what set to 2.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class FollowClickListener implements View.OnClickListener {
	final UserMassMemberListAdapter owner;
	final User user;
	FollowClickListener(UserMassMemberListAdapter owner,User user){
		this.owner = owner;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		
		// obtainMessage sets what to 2 and obj to the user, and sendMessage queues it, so the
		// Handler does the work after onClick returns.
		owner.handler.sendMessage(owner.handler.obtainMessage(2, user));
	}

}
