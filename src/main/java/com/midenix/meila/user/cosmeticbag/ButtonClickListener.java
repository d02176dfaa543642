/*
 * Routes clicks on the comment screen's controls by view id: leaving, submitting, picking a mall,
 * confirming a clear of the form, or hiding the soft keyboard.
 */
package com.midenix.meila.user.cosmeticbag;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.bean.UnifyDialogData;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ButtonClickListener implements View.OnClickListener {
	final ProductWriteCommentUsedActivity activity;

	ButtonClickListener(ProductWriteCommentUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.left_iv:
			// When checkInputDonotExit returns true the click is ignored here; only a false result
			// leads to back().
			if (activity.checkInputDonotExit()) {
			} else
				activity.back();
			break;
		case R.id.right_btn:
			// The submitting flag is raised before postComment, and only when the login check
			// passes; the right button and has_product_ok share this path.
			if (activity.checkUserLogin(null)) {
				activity.submitting = true;
				activity.postComment();
			}
			break;
		case R.id.buy_tip_layout:
		case R.id.buy_result_layout:
			activity.goPickMall(activity.currentActivity);
			break;
		case R.id.has_product_comment_content_tv:
			// A tap on the comment box by a user who fails the login check drops the box's focus.
			if (!activity.checkUserLogin(null)) activity.commentEdit.clearFocus();
			break;
		case R.id.has_product_cancel:
			// Confirming this dialog runs ClearDialogCallback, which clears the loaded state and
			// resets the form.
			UnifyDialogData data = new UnifyDialogData();
			data.isHighLight = false;
			data.title = "确认返回";
			data.okString = "结束输入";
			data.cancelString = "取消";

			UnifyPopupDialog dlg = new UnifyPopupDialog(activity.currentActivity, data, R.style.UnifyDialog);
			dlg.setCallBack(new ClearDialogCallback(this));
			dlg.show();

			break;
		case R.id.has_product_ok:
			if (activity.checkUserLogin(null)) {
				activity.submitting = true;
				activity.postComment();
			}
			break;
		case R.id.has_product_layout:
			ToastUtil.hideSoftInput(activity);
			break;
		}
	}
}
