package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.ViewTreeObserver;

/**
 * Each layout of the picture area tries the layout of tags and stickers, which runs once the
 * picture has its size.
 */
class TopImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageFilterFragment fragment;

    TopImageLayoutListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Called on every global layout pass while registered, so this step can run many times.
        fragment.onWindowFocusChanged();
    }
}
