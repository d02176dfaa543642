/*
 * Lets the comment text view keep touch gestures away from its parent until the finger lifts.
 */
package com.midenix.meila.user.cosmeticbag;

import android.view.MotionEvent;
import android.view.View;

import com.midenix.meila.R;

class CommentTouchListener implements View.OnTouchListener {
	final ProductWriteCommentUsedActivity activity;

	CommentTouchListener(ProductWriteCommentUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		if (id == R.id.has_product_comment_content_tv) {
			// Parent interception is blocked on every event for this view and released again on
			// ACTION_UP; the mask keeps only the action code, without the pointer index bits.
			v.getParent().requestDisallowInterceptTouchEvent(true);
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// Returning false leaves the event to the view's own handling, so the text view still
		// scrolls and takes focus.
		return false;
	}
}
