/*
 * Stops the parent of the comment text view from intercepting touches during a gesture on that
 * view, so the parent does not take over scrolls meant for the text.
 */
package com.midenix.meila.product;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

class CommentContentTouchListener implements View.OnTouchListener {
    final ProductWriteCommentActivity activity;

    CommentContentTouchListener(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if( v.getId() == R.id.has_product_comment_content_tv ) {
            // Each event of the gesture repeats the request, and ACTION_UP lifts it so the parent
            // can intercept later gestures.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        // Returning false leaves every event to the view's own handling.
        return false;
    }
};
