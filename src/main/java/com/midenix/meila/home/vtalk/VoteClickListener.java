/*
 * Dispatches clicks on the vote screen by view id: the left icon goes back, the content background
 * hides the soft keyboard, and the right button submits the vote. Other ids do nothing.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class VoteClickListener implements View.OnClickListener {
    final HuatiVoteActivity activity;

    VoteClickListener(HuatiVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.contentbg:
                ToastUtil.hideSoftInput(activity);
                break;
            case R.id.right_btn:
                activity.submitVote();
                break;
        }
    }
}
