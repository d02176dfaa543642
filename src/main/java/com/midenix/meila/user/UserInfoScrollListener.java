/*
 * Scroll listener for the user info center that re-suspends the header on every scroll callback.
 * It shows the back-to-top button only when the first visible row is past 1 and the last recorded
 * move was upward. Direction is kept on the activity in scrollingUp and lastFirstVisibleItem, and
 * both are updated after the visibility check.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AbsListView;

class UserInfoScrollListener implements AbsListView.OnScrollListener {
    final UserInfoCenterActivity activity;

    UserInfoScrollListener(UserInfoCenterActivity userInfoCenterActivity) {
        this.activity = userInfoCenterActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.activity.reSuspendHeaderView();
        // The scrollingUp flag is set below from the scroll direction: true when firstVisibleItem
        // falls.
        if (firstVisibleItem > 1) {
            if (this.activity.scrollingUp) {
                if (this.activity.toTopIv.getVisibility() != View.VISIBLE) {
                    this.activity.toTopIv.setVisibility(View.VISIBLE);
                }
            } else {
                this.activity.toTopIv.setVisibility(View.GONE);
            }
        } else {
            this.activity.toTopIv.setVisibility(View.GONE);
        }
        // Equal values keep the previous direction.
        if (firstVisibleItem < this.activity.lastFirstVisibleItem) {
            this.activity.scrollingUp = true;
        } else if (firstVisibleItem > this.activity.lastFirstVisibleItem) {
            this.activity.scrollingUp = false;
        }
        if (firstVisibleItem != this.activity.lastFirstVisibleItem) {
            this.activity.lastFirstVisibleItem = firstVisibleItem;
        }
    }
}
