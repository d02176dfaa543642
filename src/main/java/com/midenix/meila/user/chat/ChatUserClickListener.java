/*
 * Routes clicks on the chat user screen by view id. The left icon and right button go back, the
 * clear icon empties the search box, and the cancel button runs a friend search.
 */
package com.midenix.meila.user.chat;

import android.view.View;

import com.midenix.meila.R;

class ChatUserClickListener implements View.OnClickListener {
    final ChatUserActivity activity;
    
    ChatUserClickListener(ChatUserActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
    	switch(v.getId())
    	{
	        case R.id.left_iv:
	            activity.back();
	            break;
	            
	        case R.id.right_btn:
	        	activity.doRightBtnClicked();
	        	break;
	        	
	        case R.id.txt_search_clear:
	        	// Emptying the text fires ChatUserTextWatcher, which restores the full list.
	        	activity.searchEdit.setText("");
	            break;
	            
	        case R.id.cancel_search_btn:
	        	activity.searchFriends();
	        	break;
    	}
    }
}
