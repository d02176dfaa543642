/*
 * Routes clicks on the comment-writing screen by view id. The back icon leaves unless
 * checkInputDonotExit() returns true. The right and OK buttons either switch mode 1 into mode 2 or
 * submit after a login check. Cancel asks for confirmation through a dialog. A tap on the
 * background hides the keyboard.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ProductCommentClickListener  implements View.OnClickListener {
    final ProductWriteCommentActivity activity;

    ProductCommentClickListener(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                if (!activity.checkInputDonotExit()) {
                    activity.back();
                }
                break;
            case R.id.right_btn:
            case R.id.has_product_ok:
                // In mode 1, the first press hides the cover image, enables the text field and
                // relabels the button to publish. Nothing is submitted until a later press.
                if ( activity.commentMode == 1) {
                    activity.commentMode = 2;
                    activity.coverIv.setVisibility(View.GONE);
                    activity.contentEt.setEnabled(true);
                    activity.rightBtn.setText(R.string.publish);
                } else {
                    // trySubmit() runs only when checkUserLogin(null) returns true; otherwise this
                    // press submits nothing.
                    if (activity.checkUserLogin(null)) {
                        activity.trySubmit();
                    }
                }
                break;
            case R.id.has_product_cancel:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("确认返回");
                builder.setPositiveButton("是", new ConfirmBackListener(this));
                builder.setNegativeButton("否", new CancelBackListener(this));
                builder.show();
                break;
            case R.id.bg_layout:
                ToastUtil.hideSoftInput(activity);
                break;
            default:
                break;
        }
    }
};
