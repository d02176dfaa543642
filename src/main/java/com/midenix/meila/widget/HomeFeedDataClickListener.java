/*
 * Passes a click on a homepage feed item to the view's feed click listener, first putting the like
 * view into its loading state. With no listener set, the click does nothing.
 */
package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.bean.FeedDataInHomepage;

class HomeFeedDataClickListener implements View.OnClickListener {
    final HomeFeedBotomView view;
    final FeedDataInHomepage homepage;

    HomeFeedDataClickListener(HomeFeedBotomView view, FeedDataInHomepage homepage) {
        this.view = view;
        this.homepage = homepage;
    }

    @Override
    public void onClick(View v) {
        if (this.view.feedClickListener != null) {
            this.view.likeView.setIsLoading(true);
            this.view.feedClickListener.onClick(homepage);
        }
    }
}
