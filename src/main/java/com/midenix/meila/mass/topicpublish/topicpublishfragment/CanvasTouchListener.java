package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.mass.topicpublish.ProductTagActivity;

/**
 * Touches of the picture: a press outside every sticker unselects them; on the tag tab, a tap opens
 * the product tag picker, whose tag is then put where the tap was (request 10).
 */
class CanvasTouchListener implements View.OnTouchListener {
    final ImageFilterFragment fragment;

    CanvasTouchListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press inside a sticker leaves the sticker selection as it is.
                if (!fragment.canvasLayout.isSelectSticker(event.getX(), event.getY())) {
                    fragment.canvasLayout.reSetStickerState();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tag tab is recognised by its container being visible.
                if (fragment.tagContainer.getVisibility() == View.VISIBLE) {
                    // The tap position is stored before the picker opens, because the tag from
                    // result 10 is placed there.
                    fragment.tagOffsetX = (int) event.getX();
                    fragment.tagOffsetY = (int) event.getY();
                    // 2014: the picker of products.
                    fragment.startActivityForResult(ProductTagActivity.getStartActIntent(fragment.publishActivity, 2014), 10);
                }
                break;
            default:
                break;
        }
        // Kept, so the rest of the gesture comes here too.
        return true;
    }
}
