/*
 * Handles a tap on a topic comment by asking the adapter's callback either to delete the local
 * user's own comment or to start a reply to its author.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;

/**
 * Tap on a comment. On the user's own comment it asks to delete it. On anyone else's it opens a
 * reply to that author.
 */
class HuatiPinglunRowClickListener implements View.OnClickListener {
    private HuatiPinglunAdapter adapter;
    private TopicComment comment ;
    HuatiPinglunRowClickListener(HuatiPinglunAdapter adapter, TopicComment pinglun) {
        this.adapter = adapter;
        this.comment = pinglun;
    }

    @Override
    public void onClick(View view) {
        // Comments without a user are ignored.
        if (comment != null && comment.user != null) {
            // Ownership is decided by passing the comment author's slug to User.isLocalUser.
            if (User.isLocalUser(comment.user.slug)) {
                if (adapter.callback != null) {
                    // The false flag is passed as given to the delete callback.
                    adapter.callback.doDeleteHuatiPinglun(comment.slug, false);
                }
            }
            else {
                if (adapter.callback != null) {
                    // The reply slug is null here, whereas a tap on a reply passes that reply's
                    // slug.
                    adapter.callback.onReply(comment.slug, null, comment.user.slug, comment.user.nickname);
                }
            }
        }
    }

}
