/*
 * Dispatches taps on the write-discussion screen by view id: hiding the keyboard, opening the
 * linked ware, keeping a logged-out user out of the content field, leaving the screen, and
 * unlocking or publishing through the right button. Every value it reads or changes lives on the
 * activity.
 */
package com.midenix.meila.c2c.buyer;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class WriteDiscussClickListener implements View.OnClickListener {

    final BuyerWriteDiscussActivity activity;

    WriteDiscussClickListener(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bg_layout:
        	ToastUtil.hideSoftInput(activity);
        	break;
        	
        default:
        	break;
            
        // Case order does not matter in a switch; default is only reached for ids not listed.
        case R.id.ll_product:
        	// Nothing happens without a wareSlug; the false flag goes to WareDetailActivity's
        	// intent builder unchanged.
        	if (!TextUtils.isEmpty(activity.wareSlug)) {
                activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, activity.wareSlug, false));
            }
        	break;
            
        case R.id.has_product_comment_content_tv:
        	// When checkUserLogin returns false the content field loses focus, so it does not stay
        	// active for a logged-out user.
        	if (!activity.checkUserLogin(null))
                activity.contentEdit.clearFocus();
            break;
            
        case R.id.left_iv:
        	// back() runs only when checkInputDonotExit returns false; a true return keeps the
        	// screen open.
        	if (!activity.checkInputDonotExit())
                activity.back();
            break;
            
        case R.id.right_btn:
        	// Mode 1 is read-only: the first tap unlocks editing, and only a tap in mode 2
        	// publishes.
        	if (activity.commentMode == 1) {
        		activity.commentMode = 2;
                activity.coverImage.setVisibility(View.GONE);
                activity.contentEdit.setEnabled(true);
                activity.rightButton.setText(R.string.publish);
                // This break skips the publish step, so the unlocking tap never posts.
                break;
            }
            // In any mode other than 1, posting needs a logged-in user, and isConfirmClicked is
            // set before postComment runs.
            if (activity.checkUserLogin(null)) {
            	activity.isConfirmClicked = true;
            	activity.postComment();
            }
            break;
            
        }
    }
}
