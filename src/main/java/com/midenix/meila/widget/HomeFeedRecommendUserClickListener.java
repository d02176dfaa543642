package com.midenix.meila.widget;

import android.view.View;

import com.midenix.meila.bean.User;

/**
 * Starts a follow request for this user and shows progress.
 */
class HomeFeedRecommendUserClickListener implements View.OnClickListener {
    final HomeFeedRecommendUserView view;
    final User user;

    HomeFeedRecommendUserClickListener(HomeFeedRecommendUserView view, User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Only the first click of a request shows the progress bar and runs doAtten; clicks while
        // it runs are ignored.
        if (!user.isDoingAtten) {
            user.isDoingAtten = true;
            view.followView.setProgressBarVisible(true);
            view.doAtten(user);
        }

    }
}
