package com.midenix.meila.mass.topicpublish.topicpublishfragment;

/**
 * Shows the newest edit overlay in the middle of the picture, once it has been measured.
 */
class StickerOverlayRunnable implements Runnable {
    final ImageFilterFragment fragment;

    StickerOverlayRunnable(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Nothing to place when there is no overlay.
        if (fragment.stickerOverlay == null)
            return;
        // Centred but clamped at 0, e.g. an overlay 600 wide on a 500 picture gives -50 and is
        // placed at 0.
        int left = (fragment.canvasLayout.getWidth() - fragment.stickerOverlay.getWidth()) / 2;
        int top = (fragment.canvasLayout.getHeight() - fragment.stickerOverlay.getHeight()) / 2;
        fragment.placeView(fragment.stickerOverlay, Math.max(left, 0), Math.max(top, 0));
    }
}
