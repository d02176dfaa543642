/*
 * Watches size changes of the root layout to follow the soft keyboard on topic screens. Every
 * resize first hides the product popup and may record the first positive height in lastCount. A
 * height change of more than 200 pixels then toggles isPublishing and rootView visibility, and a
 * ready reply state is set back to none.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.MeilaTopicKeyBoard;
import com.midenix.meila.widget.MyRelativeLayout;

class KeyboardResizeListener implements MyRelativeLayout.KeyBoardCallback {
    final AbsHuatiOperateActivity activity;

    KeyboardResizeListener(AbsHuatiOperateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        activity.topicKeyBoard.showProductPopWindow(false);
        int change =Math.abs(h - oldh);
        // lastCount is set only while it is still 0, on a resize from a non-positive height to a
        // positive one, so it holds the first real height.
        if (h > 0 && oldh <= 0 && activity.lastCount == 0) {
            activity.lastCount = h;
        }
        LogUtil.d(activity.logTag, "----------------------oldh:" + oldh + "------------------h:" + h);
        // a large height change means the soft keyboard was shown or hidden
        if (change > 200) {
            // A shrink such as 1800 to 1000 (change 800) sets isPublishing and hides rootView if
            // it is showing.
            if (h < oldh) {
                activity.isPublishing = true;
                if (activity.rootView.getVisibility() == View.VISIBLE) {
                    activity.rootView.setVisibility(View.GONE);
                }
            }
            // The oldh > 0 guard keeps the first layout from 0 from counting as a keyboard close.
            // A growth such as 1000 to 1800 clears isPublishing, shows rootView only while more
            // items are loading, and resets a ready reply state to none.
            if (oldh > 0 && h > oldh) {
                activity.isPublishing = false;
                if (activity.isLoadingMore) {
                    activity.rootView.setVisibility(View.VISIBLE);
                }
                if (activity.topicKeyBoard.getReplyState() == MeilaTopicKeyBoard.ReplyState.ready) {
                    activity.topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.none);
                }
            }
        }
    }
}
