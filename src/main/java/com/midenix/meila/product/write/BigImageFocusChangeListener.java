/*
 * Opens the reply input when the view with id et gains focus, but only while the activity has a
 * target comment with a non-null slug; other views and focus losses are ignored.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.R;

class BigImageFocusChangeListener implements View.OnFocusChangeListener{
    final ShowBigImagesActivity activity;
    
	BigImageFocusChangeListener(ShowBigImagesActivity activity) {
		super();
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
        switch(v.getId()){
        case R.id.et:
            if(activity.targetComment!=null && activity.targetComment.slug != null && hasFocus) {
                activity.showReplyInput();
            }
            break;
        default:break;
        }
    }
}
