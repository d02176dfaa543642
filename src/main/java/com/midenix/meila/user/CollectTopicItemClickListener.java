/*
 * Opens the tapped collected topic by passing its slug and the vtalk label name to MeilaJump.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.MeilaJump;
import com.midenix.meila.bean.Topic;

class CollectTopicItemClickListener implements AdapterView.OnItemClickListener{
    final UserCollectTopicActivity activity;
    CollectTopicItemClickListener(UserCollectTopicActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Offset by the list's header rows.
        Topic ht = activity.topics.get(position - activity.innerListView.getHeaderViewsCount());
        if (ht != null) {
            MeilaJump.jump(activity.currentActivity, ht.slug, MeilaJump.JumpLabel.vtalk.name());
        }
    }
}
