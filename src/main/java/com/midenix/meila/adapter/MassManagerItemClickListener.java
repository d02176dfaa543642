/*
 * Row click listener that opens the given user's profile by calling jumpToOtherUserInfoShow on the
 * item view's activity directly, with no handler message in between.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class MassManagerItemClickListener implements View.OnClickListener
{
	final MassManagerItemView owner;
	final User user;

	MassManagerItemClickListener(MassManagerItemView massManagerItemView, User user1)
	{
		owner = massManagerItemView;
		user = user1;
	}

	@Override
	public void onClick(View view)
	{
		owner.activity.jumpToOtherUserInfoShow(user);
	}
}
