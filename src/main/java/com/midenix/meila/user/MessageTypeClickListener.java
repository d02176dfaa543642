/*
 * Click handler for MessageTypeActivity that dispatches on the view id. Only the left button is
 * handled, by calling back(), and any other id is ignored.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class MessageTypeClickListener implements View.OnClickListener {
    final MessageTypeActivity activity;

    MessageTypeClickListener(MessageTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                this.activity.back();
                break;
        }
    }
}
