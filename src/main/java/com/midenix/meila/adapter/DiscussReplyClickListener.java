/*
 * Click listener for one reply in a discussion reply list. It checks whether the reply's author is
 * the local user, then routes the tap to the adapter's action listener as a delete request or as a
 * reply request. It does nothing when the adapter has no action listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.User;

class DiscussReplyClickListener implements android.view.View.OnClickListener {
    final DiscussReplyAdapter adapter;
    final HuatiPinglunHuifu reply;

    DiscussReplyClickListener(DiscussReplyAdapter discussreplyadapter, HuatiPinglunHuifu huatipinglunhuifu){
        adapter = discussreplyadapter;
        reply = huatipinglunhuifu;
    }

    @Override
    public void onClick(View view){
        // Clicking your own reply asks to delete it, and clicking anyone else's asks to reply.
        // reply.user must be non-null.
        if(User.isLocalUser(reply.user.slug)){
            // With no action listener, the own-reply branch simply ends, matching the other
            // branch.
            if(adapter.actionListener != null)
                adapter.actionListener.onDelete(reply.slug);
        } else if(adapter.actionListener != null){
            // Arguments are passed as reply slug, user slug and nickname, which do not line up by
            // name with onReply's parameters.
            adapter.actionListener.onReply(reply.slug, reply.user.slug, reply.user.nickname);
        }
    }
}
