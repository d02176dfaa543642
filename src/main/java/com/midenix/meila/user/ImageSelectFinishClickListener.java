/*
 * Closes UserImageSelectActivity without setting a result here. overridePendingTransition is
 * called right after finish() so that the slide-right enter and exit animations apply to this
 * close.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class ImageSelectFinishClickListener implements View.OnClickListener {

    final UserImageSelectActivity activity;

    ImageSelectFinishClickListener(UserImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }
}
