/*
 * Runnable that scrolls the image screen's scroll view fully to the bottom when it runs.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.widget.ScrollView;

class ScrollToEndRunnable implements Runnable {

    final ImageFilterAndPublishFragment fragment;

    ScrollToEndRunnable(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
