/*
 * Keeps the collected topic list in step with broadcasts that carry a Topic under the "data"
 * extra: unfollowed topics are deleted, and followed ones are put at the front.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.Topic;

import java.io.Serializable;
import java.util.ArrayList;

class CollectTopicReceiver extends BroadcastReceiver{
    final UserCollectTopicActivity activity;
    CollectTopicReceiver(UserCollectTopicActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable serializable = intent.getSerializableExtra("data");
        // A missing extra or one that is not a Topic changes no list, but showBgView still runs
        // for every broadcast.
        if (serializable != null && serializable instanceof Topic) {
            Topic ht = (Topic) serializable;
            if (!ht.is_follow) {
                activity.deleteCollectData(ht);
            } else {
                // If the list is null, a new one is created holding just this topic. Otherwise the
                // topic is inserted at index 0 so it shows first.
                if (activity.topics == null) {
                    activity.topics = new ArrayList<Topic>();
                    activity.topics.add(ht);
                } else {
                    activity.topics.add(0, ht);
                }
                activity.adapter.notifyDataSetChanged();
            }
        }
        activity.showBgView();
    }
}
