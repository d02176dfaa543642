/*
 * On a broadcast, moves the activity's createTime forward and reloads its history when the
 * broadcast names the current chat partner.
 */
package com.midenix.meila.user.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatContentUpdateReceiver extends BroadcastReceiver
{
    final ChatContentActivity activity;

    ChatContentUpdateReceiver(ChatContentActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.createTime = intent.getIntExtra("create time", 0);
        String userSlug = intent.getStringExtra("user slug");
        activity.getIntent().getStringExtra("user name");
        // createTime never goes backwards: a broadcast time older than the last create time, or a
        // missing extra read as 0, is replaced by that last time.
        if (activity.createTime < activity.getLastCreateTime()) {
        	activity.createTime = activity.getLastCreateTime();
        }
        // The partner slug goes first, so a missing extra (null userSlug) just fails the match.
        if (activity.chatPartnerSlug.equals(userSlug)) {
        	activity.loadHistory(-1L, false);
        }
    }
}
