/*
 * Receives a topic chosen on another screen, such as topic search in choose mode, and attaches it
 * to the draft comment.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Topic;

import java.io.Serializable;

class TopicSelectReceiver extends BroadcastReceiver {
    final HuatiPinglunDetailActivity activity;

    TopicSelectReceiver(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable ser = intent.getSerializableExtra("huati");
        if (ser != null) {
            // An extra of any other type, or a missing extra, is ignored.
            if (ser instanceof Topic) {
                Topic huati = (Topic) ser;
                // AddCommentTask sends pendingSlugs with the comment, and hasAttachment records
                // that the draft now carries an attachment.
                activity.pendingSlugs.add(huati.slug);
                activity.addTopicView(huati);
                activity.hasAttachment = true;
            }
        }
    }
}
