/*
 * Runnable that scrolls the image screen's scroll view to its bottom, reaching the fragment
 * through the toolbar listener that posts it.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.widget.ScrollView;

class DelayedScrollRunnable implements Runnable {

    final ImageFilterToolbarClickListener owner;

    DelayedScrollRunnable(ImageFilterToolbarClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
