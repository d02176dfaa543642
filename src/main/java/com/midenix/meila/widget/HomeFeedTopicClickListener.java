/*
 * Passes a click on a feed's topic to the view's topic click listener, first putting the like view
 * into its loading state. Without a listener, the click is ignored.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.bean.Topic;

class HomeFeedTopicClickListener implements View.OnClickListener {
    final HomeFeedBotomView view;
    final Topic topic;

    HomeFeedTopicClickListener(HomeFeedBotomView view, Topic topic) {
        this.view = view;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        if (this.view.topicClickListener != null) {
            this.view.likeView.setIsLoading(true);
            this.view.topicClickListener.onClick(topic);
        }
    }
}
