/*
 * On a long press of the view with id et, opens the reply input when the activity has a target
 * comment with a slug; it always returns false so the event is not consumed.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.R;

class BigImageLongClickListener implements View.OnLongClickListener {
    final ShowBigImagesActivity activity;
    
	BigImageLongClickListener(ShowBigImagesActivity activity) {
		super();
		this.activity = activity;
	}

	public boolean onLongClick(View v) {
        switch(v.getId()){
        case R.id.et:
            if (activity.targetComment!=null && activity.targetComment.slug != null) {
                activity.showReplyInput();
            }
            break;
        default:break;
        }
        return false;
    }
}
