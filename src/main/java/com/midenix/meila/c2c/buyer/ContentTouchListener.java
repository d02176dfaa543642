/*
 * Lets the content text view keep a touch gesture to itself while it is inside a scrolling parent.
 */
package com.midenix.meila.c2c.buyer;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

class ContentTouchListener implements View.OnTouchListener {

    final BuyerWriteDiscussActivity activity;

    ContentTouchListener(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.has_product_comment_content_tv) {
            // On any event for this view, parents are told not to intercept, so the text can
            // scroll on its own. Returning false leaves normal handling to the view.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & 0xff) {
            // Masked action 1 is ACTION_UP. When the gesture ends, interception by the parent is
            // allowed again.
            case 1:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        return false;
    }
}
