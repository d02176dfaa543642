/*
 * Watches focus on the discussion-reply activity's input view with id et. When that view gains
 * focus and the activity has a discussSlug, it calls focusReplyInput, logging replyState before
 * and after.
 */
package com.midenix.meila.c2c.buyer;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;

class EditFocusListener implements View.OnFocusChangeListener {
    final BuyerDiscussReplyActivity activity;

    EditFocusListener(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.et:
                LogUtil.d("BuyerDiscussReplyActivity", "focusChangeListener, et, state: --> " + this.activity.replyState + ", hasFocus: " + hasFocus);
                // Losing focus, or a null discussSlug, changes nothing; only the first log line
                // runs.
                if (this.activity.discussSlug != null && hasFocus) {
                    this.activity.focusReplyInput();
                    LogUtil.d("BuyerDiscussReplyActivity", "focusChangeListener et, state: --> " + this.activity.replyState);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
