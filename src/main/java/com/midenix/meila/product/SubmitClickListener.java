/*
 * Submit handler of the scan add-product screen. Once validateInput() passes, a logged-in user
 * starts the add at once. Other users get a dialog to log in first or to submit without logging
 * in.
 */
package com.midenix.meila.product;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.bean.User;

class SubmitClickListener implements View.OnClickListener {
    final ScanAddProductActivity activity;

    SubmitClickListener(ScanAddProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInput()) {
            if (User.isUserValid()) {
                activity.startAddProduct();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.currentActivity);
                builder.setTitle("登录后提交，提交成功后会通知您哦~");
                builder.setPositiveButton("登录", new LoginDialogListener(this));
                builder.setNegativeButton("直接提交", new SubmitWithoutLoginListener(this));
                builder.show();
            }
        }
    }
};
