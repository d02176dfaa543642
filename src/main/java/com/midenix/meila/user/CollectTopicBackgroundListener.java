/*
 * Reloads collected topics from the first page when the background view is tapped. The button
 * callback does nothing.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.ActivityBackgroundView;

class CollectTopicBackgroundListener implements ActivityBackgroundView.ActionListener {
    final UserCollectTopicActivity activity;
    CollectTopicBackgroundListener(UserCollectTopicActivity _activity){
        activity = _activity;
    }

    public void onClickButton() {
    }

    @Override
    public void onClickView() {
        activity.pageStart = 0;
        activity.loadCollects();
    }
}
