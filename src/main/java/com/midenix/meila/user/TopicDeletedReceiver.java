/*
 * Broadcast receiver that removes a deleted topic from the user page's topic list, matching on the
 * slug of the "huati" Serializable extra. It then refreshes the merged adapter.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Topic;
import com.midenix.meila.util.StringUtils;

import java.util.Iterator;

class TopicDeletedReceiver extends BroadcastReceiver {
    final UserInfoCenterActivity activity;

    TopicDeletedReceiver(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Topic t = (Topic) intent.getSerializableExtra("huati");
        if (!(this.activity.topicList == null || t == null)) {
            Iterator it = this.activity.topicList.iterator();
            while (it.hasNext()) {
                Topic tmp = (Topic) it.next();
                if (tmp != null && StringUtils.equals(tmp.slug, t.slug)) {
                    it.remove();
                    // Only the first topic with a matching slug is removed.
                    break;
                }
            }
        }
        // The adapter is notified even when nothing was removed or when the list or the topic was
        // null.
        this.activity.mergeAdapter.notifyDataSetChanged();
    }
}
