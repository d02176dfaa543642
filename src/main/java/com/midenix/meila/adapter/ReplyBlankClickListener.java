/*
 * Forwards a tap on a blank part of the replies area as onReply with all three arguments null.
 * Nothing happens if no ReplyActionListener is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ReplyBlankClickListener implements android.view.View.OnClickListener{
    final DiscussReplyAdapter adapter;

    ReplyBlankClickListener(DiscussReplyAdapter discussreplyadapter){
        adapter = discussreplyadapter;
    }

    @Override
    public void onClick(View view){
        if(adapter.actionListener != null)
            adapter.actionListener.onReply(null, null, null);
    }
}
