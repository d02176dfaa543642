/*
 * On pull-to-refresh, reloads comments by sending message 69 to the activity handler, but only
 * when the list reports mode 1. It also sets firstLoad to true. In any other mode the refresh
 * indicator is simply closed.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.widget.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener
{
	final BeautyShowCommentActivity activity;
	
	CommentRefreshListener(BeautyShowCommentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{   
		if(activity.autoLoadList.getCurrentMode()==1)
	    {
	    	if(!activity.firstLoad)
	    	{
	    		activity.firstLoad = true;
	    		
	    	}
	    	activity.handler.sendEmptyMessage(69);
	    }
	    else
	       activity.autoLoadList.onRefreshComplete();
	
		
	}
}
