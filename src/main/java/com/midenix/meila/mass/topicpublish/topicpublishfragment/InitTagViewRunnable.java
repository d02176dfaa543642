package com.midenix.meila.mass.topicpublish.topicpublishfragment;

/**
 * Lays the tags and stickers out once the picture has its size.
 */
class InitTagViewRunnable implements Runnable {
    final ImageFilterFragment fragment;

    InitTagViewRunnable(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The same step the layout listener runs on each layout pass.
        fragment.onWindowFocusChanged();
    }
}
