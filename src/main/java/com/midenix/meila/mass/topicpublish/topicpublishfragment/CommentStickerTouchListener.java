/*
 * Touch handler for the comment screen's sticker area: tapping outside every sticker clears the
 * sticker selection state.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.MotionEvent;
import android.view.View;

class CommentStickerTouchListener implements View.OnTouchListener {

    final TopicCommentPublishFragment fragment;

    CommentStickerTouchListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is checked; a down outside every sticker resets their state,
                // and a down on a sticker keeps it.
                if (!fragment.tagLayout.isSelectSticker(event.getX(), event.getY())) {
                    fragment.tagLayout.reSetStickerState();
                }
                break;
        }
        // Returning true consumes every event in the gesture, including moves and ups that are not
        // handled here.
        return true;
    }
}
