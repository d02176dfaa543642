package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;

/**
 * Opens the tapped topic.
 */
class CollectTopicItemClickListener implements AdapterView.OnItemClickListener{
    final UserCollectTopicActivity activity;
    CollectTopicItemClickListener(UserCollectTopicActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position minus 1 skips the list's header row.
        Topic ht = activity.topics.get(position - 1);
        if (ht != null) {
            MeilaJump.jump(activity.currentActivity, ht.slug, MeilaJump.JumpLabel.vtalk.name());
        }
    }
}
