package com.midenix.meila.mass.topicpublish.topicpublishfragment;

/**
 * The second step of the edit mode's animation, after the pulse.
 */
class EditAnimationRunnable implements Runnable {
    final ImageFilterFragment fragment;

    EditAnimationRunnable(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // fadeAnimation must exist before this runs; it plays on the overlay after the pulse.
        fragment.overlayImage.startAnimation(fragment.fadeAnimation);
    }
}
