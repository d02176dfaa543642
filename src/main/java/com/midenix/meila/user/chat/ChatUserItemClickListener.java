/*
 * Opens a chat with the tapped friend.
 */
package com.midenix.meila.user.chat;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;

class ChatUserItemClickListener implements AdapterView.OnItemClickListener {
    final ChatUserActivity activity;
    
    ChatUserItemClickListener(ChatUserActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
        	// Positions count the list headers, so they are subtracted; e.g. with two headers,
        	// position 2 is displayedUsers[0]. A tap on a header gives a negative index, whose
        	// exception is caught and logged below.
        	final User user = activity.displayedUsers.get(position - activity.listView.getHeaderViewsCount());
        	activity.startActivity(ChatContentActivity.getStartActIntent(activity.currentActivity, user.slug, user.nickname, false));
        }
        catch(Exception e) {
            LogUtil.e(activity.simpleName, e);
        }
    }    
}
