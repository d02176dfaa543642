/*
 * After each edit of the watched text, enables the comment screen's right button when canSubmit()
 * allows it and disables it otherwise; the other two callbacks are empty.
 */
package com.midenix.meila.product;

import android.text.Editable;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {
    final ProductWriteCommentActivity activity;

    CommentTextWatcher(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.canSubmit()) {
            activity.rightBtn.setEnabled(true);
        } else {
            activity.rightBtn.setEnabled(false);
        }
    }
};
