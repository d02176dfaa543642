/*
 * On tap, opens the profile of a feed row's user through the adapter's activity. Nothing happens
 * when the slug belongs to the local user.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.User;

class FeedUserClickListener
	implements android.view.View.OnClickListener
{
		final DynamicFeedAdapter adapter;
		final User user;

		FeedUserClickListener(DynamicFeedAdapter dynamicfeedadapter, User user1)
		{
				adapter = dynamicfeedadapter;
				user = user1;
		}

		@Override
		public void onClick(View view)
		{
				if(!User.isLocalUser(user.slug))
						adapter.activity.jumpToOtherUserInfoShow(user);
		}
}
