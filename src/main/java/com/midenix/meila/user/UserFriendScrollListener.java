/*
 * Watches scrolling on the friend list to hide the soft keyboard when a drag begins and to show a
 * to-top view while the user scrolls back up. scrollingUp and scrollPosition live on the activity
 * and are updated at the end of each scroll callback, so the view's visibility follows a change of
 * direction one callback later.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class UserFriendScrollListener implements AbsListView.OnScrollListener {
    final UserFriendListBaseActivity activity;

    UserFriendScrollListener(UserFriendListBaseActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only a finger drag hides the keyboard; a fling or the idle state leaves it as it is.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ToastUtil.hideSoftInput(this.activity.currentActivity);
        }
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The to-top button shows only past the second item and only while scrollingUp is set.
        if (firstVisibleItem > 1) {
            if (this.activity.scrollingUp) {
                // Checking visibility first avoids setting VISIBLE again on every scroll callback.
                if (this.activity.toTopView.getVisibility() != View.VISIBLE) {
                    this.activity.toTopView.setVisibility(View.VISIBLE);
                }
            } else {
                this.activity.toTopView.setVisibility(View.GONE);
            }
        } else {
            this.activity.toTopView.setVisibility(View.GONE);
        }
        // scrollPosition holds the previous first visible item; scrolling up sets scrollingUp and
        // scrolling down clears it.
        if (firstVisibleItem < this.activity.scrollPosition) {
            this.activity.scrollingUp = true;
        } else if (firstVisibleItem > this.activity.scrollPosition) {
            this.activity.scrollingUp = false;
        }
        // E.g. going from item 5 to 3 sets scrollingUp and stores 3, while staying at 3 changes
        // nothing.
        if (firstVisibleItem != this.activity.scrollPosition) {
            this.activity.scrollPosition = firstVisibleItem;
        }
    }
}
