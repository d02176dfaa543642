/*
 * Reads soft keyboard visibility from the root layout's height changes. A shrink sets isLoading,
 * clears isPraiseChecked and tells the keyboard the input is shown. Growth from a positive height
 * tells it the input is hidden and resets the comment state unless keyBoardLocked. The first
 * layout, with oldh 0, only records its height in pageIndex if that is still 0.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.MyRelativeLayout;

class VideoOperateResizeListener implements MyRelativeLayout.KeyBoardCallback {
    final AbsVideoOperateActivity activity;

    VideoOperateResizeListener(AbsVideoOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (h > 0 && oldh <= 0) {
            if (activity.pageIndex == 0)
                activity.pageIndex = h;
        }
        if (h < oldh) {
            activity.isLoading = true;
            activity.isPraiseChecked = false;
            activity.keyBoard.onInputSoftShow();
        }
        if (oldh > 0 && h > oldh) {
            activity.isLoading = false;
            activity.keyBoard.onInputSoftHide();
            if (!activity.keyBoard.keyBoardLocked) {
                activity.resetCommentState();
            }
            activity.isLoading = false;
        }
    }
}
