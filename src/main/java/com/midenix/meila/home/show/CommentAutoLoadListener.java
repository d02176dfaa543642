/*
 * When the comment list reaches its end, requests the next page by sending message 69 to the
 * activity's handler, but only once comment items exist and the last response reported has_more.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.AutoLoadListView;

class CommentAutoLoadListener implements AutoLoadListView.OnAutoLoadListener
{
	final BeautyShowCommentActivity activity;
	
	CommentAutoLoadListener(BeautyShowCommentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onload()
	{ 
		LogUtil.d(activity.tag, "onload");
	    if(activity.commentItems!=null && activity.beautyShowComments.has_more)
    	{
    		activity.handler.sendEmptyMessage(69);
    	}
	}
}
