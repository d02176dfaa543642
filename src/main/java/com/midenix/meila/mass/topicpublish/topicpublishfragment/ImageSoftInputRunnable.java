/*
 * Runnable that shows or hides the soft keyboard for the image fragment's activity. The flag fixed
 * at construction decides which, so the call can be posted to run later.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import com.midenix.meila.util.ToastUtil;

class ImageSoftInputRunnable implements Runnable {

    final ImageFilterAndPublishFragment fragment;
    final boolean show;

    ImageSoftInputRunnable(ImageFilterAndPublishFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void run() {
        if (show) {
            ToastUtil.showSoftInput(fragment.activity);
        } else {
            ToastUtil.hideSoftInput(fragment.activity);
        }
    }
}
