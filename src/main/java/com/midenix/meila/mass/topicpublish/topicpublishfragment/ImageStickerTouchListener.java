/*
 * Touch handler for the image screen's sticker container: a press outside every sticker clears
 * their selection state.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.MotionEvent;
import android.view.View;

class ImageStickerTouchListener implements View.OnTouchListener {

    final ImageFilterAndPublishFragment fragment;

    ImageStickerTouchListener(ImageFilterAndPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is examined; a press on a sticker keeps its state.
                if (!fragment.stickerContainer.isSelectSticker(motionEvent.getX(), motionEvent.getY())) {
                    fragment.stickerContainer.reSetStickerState();
                }
                break;
        }
        // Every event is consumed, so views under this one never get the gesture.
        return true;
    }
}
