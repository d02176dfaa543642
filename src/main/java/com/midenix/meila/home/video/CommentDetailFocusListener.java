/*
 * Opens the reply input on the comment detail screen when its edit box gains focus, but only once
 * a comment slug is set.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class CommentDetailFocusListener implements View.OnFocusChangeListener {
    final VideoCommentDetailActivity activity;

    CommentDetailFocusListener(VideoCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {

            case R.id.et:
                LogUtil.d("VideoCommentDetailActivity", "focusChangeListener, et, state: --> " + activity.state + ", hasFocus: " + hasFocus);
                // With commentSlug null, or when focus is lost, nothing happens besides the first
                // log line; the state is logged before and after showReplyInput so its change can
                // be followed.
                if (activity.commentSlug != null) {
                    if (hasFocus) {
                        activity.showReplyInput();
                        LogUtil.d("VideoCommentDetailActivity", "focusChangeListener et, state: --> " + activity.state);
                    }
                }
                break;

        }
    }
}
