/*
 * Tracks list scrolling for UserListActivityBase. A touch scroll hides the soft keyboard, and each
 * scroll event updates the scroll direction and the visibility of the back-to-top view. The view
 * shows only while firstVisibleItem is past 1 and the latest recorded movement was toward the top.
 */
package com.midenix.meila.user;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class UserListScrollListener implements AbsListView.OnScrollListener {
    final UserListActivityBase activity;
    UserListScrollListener(UserListActivityBase activityBase) {
        activity = activityBase;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 向上滚动且不在顶部时显示回到顶部按钮
        if (firstVisibleItem>1) {
            // scrollingUp still holds the direction from earlier calls, because it is updated only
            // below, so the view follows a direction change one scroll event later.
            if(activity.scrollingUp){
                if(activity.toTopView.getVisibility() != View.VISIBLE){
                    activity.toTopView.setVisibility(View.VISIBLE);
                }
            }else{
                // Moving down hides the view again, even far down the list.
                activity.toTopView.setVisibility(View.GONE);
            }
        }else{
            activity.toTopView.setVisibility(View.GONE);
        }

        // scrollPosition holds the previous firstVisibleItem, so moving toward the top sets
        // scrollingUp and moving down clears it; an unchanged position leaves it as it was.
        if(firstVisibleItem < activity.scrollPosition){
            activity.scrollingUp = true;
        }else if (firstVisibleItem > activity.scrollPosition){
            activity.scrollingUp = false;
        }
        if (firstVisibleItem != activity.scrollPosition){
            activity.scrollPosition = firstVisibleItem;
        }
    }
}
