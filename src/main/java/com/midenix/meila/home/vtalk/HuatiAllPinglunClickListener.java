/*
 * Click handler that forwards any click, whatever view fired it, to the comment screen's
 * scroll-to-top request.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;

class HuatiAllPinglunClickListener implements View.OnClickListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunClickListener(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.postScrollToTop();
    }
}
