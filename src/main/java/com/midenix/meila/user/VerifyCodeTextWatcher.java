/*
 * Sets the right button's text color as the watched text changes. It is white when the text is
 * exactly six characters long and telEt is not empty, and white_50 otherwise.
 */
package com.midenix.meila.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;

class VerifyCodeTextWatcher implements TextWatcher {
    final CellPhoneVerifyActivity activity;
    VerifyCodeTextWatcher(CellPhoneVerifyActivity _activity){
        activity = _activity;
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // For example, five characters give white_50 whatever telEt holds, and six characters with
        // an empty telEt also give white_50.
        if (length == 6) {
            String code = activity.telEt.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                activity.rightBtn.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                activity.rightBtn.setTextColor(activity.getResources().getColor(R.color.white_50));
            }
        } else {
            activity.rightBtn.setTextColor(activity.getResources().getColor(R.color.white_50));
        }
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void afterTextChanged(Editable s) {}
}
