/*
 * Handles clicks on the comment screen (send, back, the emoji toggle and the input box), each
 * acting on the BeautyShowCommentActivity given at construction.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class CommentClickListener implements View.OnClickListener
{
	final BeautyShowCommentActivity activity;
	
	CommentClickListener(BeautyShowCommentActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{   
		switch(v.getId())
		{
		   case R.id.ok_btn:
			   // The comment is sent only when checkUserLogin, called with null, returns true.
			   if(activity.checkUserLogin(null))
	               activity.sendComment();
			   
		       break;
		       
		   case R.id.left_iv:
	           activity.back(); 
	           break;
	           
		  case R.id.emoji:
			  // The emoji button does nothing until a photo slug is set. It flips replyState: from
			  // face back to pinglun_input it hides the emoji panel and refocuses the input;
			  // otherwise it switches to face, shows the panel and hides the soft keyboard,
			  // swapping the button background to match each time.
			  if(activity.photoSlug!=null)
			  {
                if(activity.replyState==BeautyShowCommentActivity.ReplyState.face)
                {
             	  activity.replyState = BeautyShowCommentActivity.ReplyState.pinglun_input;
             	  activity.emojiButton.setBackgroundResource(R.drawable.face_bg);
             	  activity.replyFaceLayout.setVisibility(View.GONE);
		       	  activity.focusReplyInput();
                }
                else 
                {
			     activity.replyState = BeautyShowCommentActivity.ReplyState.face;
               	 activity.emojiButton.setBackgroundResource(R.drawable.reply_keyboard_bg);
               	 activity.replyFaceLayout.setVisibility(View.VISIBLE);
        	     ToastUtil.hideSoftInput(activity.currentActivity);
               }
              }
              break;
              
		  case R.id.et:
			  activity.showCommentInput();
			  break;
	               
		} 			

	}
}
