/*
 * Lets the comment text view scroll inside a scrolling parent. While a touch is on that view, the
 * parent is told not to intercept it, and the request is lifted on ACTION_UP.
 */
package com.midenix.meila.pay;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

class CommentTouchListener implements View.OnTouchListener{
    final BuyerWriteCommentActivity activity;

    CommentTouchListener(BuyerWriteCommentActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action=event.getAction();
        if(v.getId()==R.id.has_product_comment_content_tv){
            // Disallow the touch request for parent scroll on touch of child view
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
