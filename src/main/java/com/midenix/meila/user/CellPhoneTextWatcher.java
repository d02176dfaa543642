/*
 * Recolours the verify-code button and the right button of CellPhoneVerifyActivity on each
 * phone-number edit, judging by the length of the phone text and of the current code text.
 */
package com.midenix.meila.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.midenix.meila.R;

/**
 * Updates the verify-code button background and the right button's text
 * colour of {@link CellPhoneVerifyActivity} as the phone number changes.
 */
class CellPhoneTextWatcher implements TextWatcher {

    final CellPhoneVerifyActivity activity;

    CellPhoneTextWatcher(CellPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly 11 characters counts as a full number; for example 10 characters takes the else
        // branch and greys both buttons.
        if (s.length() == 11) {
            activity.getVerifyCodeBtn.setBackgroundResource(R.drawable.shape_btn_radius_right_f15b82);
            // The right button turns white only when the code field also holds exactly 6
            // characters; this check runs only on phone edits.
            if (!TextUtils.isEmpty(activity.codeEt.getText().toString()) && activity.codeEt.getText().toString().length() == 6) {
                activity.rightBtn.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                activity.rightBtn.setTextColor(activity.getResources().getColor(R.color.white_50));
            }
        } else {
            activity.getVerifyCodeBtn.setBackgroundResource(R.drawable.shape_btn_radius_right_d9);
            activity.rightBtn.setTextColor(activity.getResources().getColor(R.color.white_50));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
