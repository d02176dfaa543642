/*
 * On each auto-load request from the topic list, asks the activity for more data through
 * getLoadData().
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class TopicAutoLoadListener implements AutoLoadListView.OnAutoLoadListener {
    final TopicSpecOrInfoListActivity activity;

    TopicAutoLoadListener(TopicSpecOrInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.getLoadData();
    }
};
