/*
 * Routes taps on the write-comment screen by view id. Taps that need a login go through
 * checkUserLogin, and the right button first unlocks editing and later publishes.
 */
package com.midenix.meila.pay;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.c2c.buyer.WareDetailActivity;
import com.midenix.meila.util.ToastUtil;

class BuyerWriteClickListener implements View.OnClickListener{

	final BuyerWriteCommentActivity activity;
	BuyerWriteClickListener(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.bg_layout:
			ToastUtil.hideSoftInput(activity);
			break;
		case R.id.ll_product:
			if(!TextUtils.isEmpty(activity.wareSlug))
			{
				activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, activity.wareSlug, false));
			}

			break;
		case R.id.has_product_comment_content_tv:
			if (!activity.checkUserLogin(null)) {
				activity.commentEdit.clearFocus();
			}
			break;
		case R.id.left_iv:
			// Back leaves only when checkInputDonotExit returns false; otherwise this tap does
			// nothing here.
			if(!activity.checkInputDonotExit())
			{
				activity.back();
			}
			break;
		case R.id.right_btn:
			// In mode 1 the first tap switches to mode 2, hides the cover and enables the box. In
			// any other mode, a tap while logged in sets isConfirmClicked and submits through
			// doComment.
			if (activity.editMode == 1) {
				activity.editMode = 2;
				activity.coverImage.setVisibility(View.GONE);
				activity.commentEdit.setEnabled(true);
				activity.rightButton.setText(R.string.publish);
			} else {
				if (activity.checkUserLogin(null)) {
					activity.isConfirmClicked = true;
					activity.doComment();
				}
			}
			break;
		default:
			break;
		}
	}

}
