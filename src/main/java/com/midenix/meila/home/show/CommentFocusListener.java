/*
 * Opens the comment input when the text box with id et gains focus and a photo slug is set. Losing
 * focus, or gaining it with no slug, only writes the debug log.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class CommentFocusListener implements View.OnFocusChangeListener
{
	final BeautyShowCommentActivity activity;
	
	CommentFocusListener(BeautyShowCommentActivity activity)
	{
   	    this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        switch (v.getId())
        {
            case R.id.et:
            {
        	   LogUtil.d(activity.tag, "focusChangeListener, et, state: --> " + (activity.replyState) + ", hasFocus: " + hasFocus);
               if(activity.photoSlug!=null && hasFocus) 
               {
                  activity.showCommentInput();   
             	  LogUtil.d(activity.tag, "focusChangeListener et, state: --> " + (activity.replyState));
               }
            }
               break;
        }
    }
    
}
