package com.midenix.meila.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The OK button is enabled while the code is not empty and the phone number has 11 characters.
 */
class SmsCodeTextWatcher implements TextWatcher {
    final UserLoginCoreView loginView;

    SmsCodeTextWatcher(UserLoginCoreView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A missing phone field counts as an empty number, which keeps the button disabled.
        String phone = loginView.phoneEt == null ? "" : loginView.phoneEt.getText().toString();
        // Checked on each edit of the code: exactly 11 characters, whatever they are.
        loginView.okBtn.setEnabled(phone.length() == 11 && !TextUtils.isEmpty(s));
    }
}
