/*
 * Handles clicks on the comment screen. Only left_iv has an action, calling the activity's back;
 * every other id is ignored.
 */
package com.midenix.meila.pay.order;

import android.view.View;

import com.midenix.meila.R;

class WareCommentClickListener implements View.OnClickListener {
    final WareCommentActivity activity;
    WareCommentClickListener(WareCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            activity.back();
            break;
        }
    }
}
