/*
 * Tidies the reply area once the user starts dragging the comment list.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class CommentScrollListener implements AbsListView.OnScrollListener
{
    final BeautyShowCommentActivity activity;
    
    CommentScrollListener(BeautyShowCommentActivity activity)
    {
   	    this.activity = activity;
    }
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		 // Only the touch-scroll state acts: replyState becomes pinglun_hide_fujian_keep_value,
		 // the emoji panel is hidden and the soft keyboard closed. Fling, idle and onScroll do
		 // nothing.
		 if(scrollState == SCROLL_STATE_TOUCH_SCROLL)
		 {
     	   activity.replyState = BeautyShowCommentActivity.ReplyState.pinglun_hide_fujian_keep_value;
     	   activity.replyFaceLayout.setVisibility(View.GONE);
     	   ToastUtil.hideSoftInput(activity.currentActivity);
          }
	}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
    { 

    }
}
