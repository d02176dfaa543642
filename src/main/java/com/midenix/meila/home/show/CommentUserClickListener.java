/*
 * Passes a user tapped in the comment adapter to the activity's jumpToOtherUserInfoShow.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.adapter.CommentAdapter;
import com.midenix.meila.bean.User;

class CommentUserClickListener implements CommentAdapter.UserClickedListener
{
	final BeautyShowCommentActivity activity;
	
	CommentUserClickListener(BeautyShowCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
    public void onUserClicked(User user)
    {
        activity.jumpToOtherUserInfoShow(user);
    }
}
