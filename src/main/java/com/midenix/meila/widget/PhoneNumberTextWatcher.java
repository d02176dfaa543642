/*
 * Keeps the login view's controls in step with the phone field after every edit. The clear icon
 * shows only while there is text. The SMS button is enabled only at exactly 11 characters. The OK
 * button is enabled only when there are 11 characters and the SMS code field is not empty.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.PhoneUtils;
import com.midenix.meila.util.ToastUtil;

class PhoneNumberTextWatcher implements TextWatcher {
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			loginView.clearPhoneIv.setVisibility(View.INVISIBLE);
		} else {
			loginView.clearPhoneIv.setVisibility(View.VISIBLE);
		}
		// An 11-character number that fails validation still enables the SMS button; the toast is
		// only a warning.
		if(s.length() == 11){
			if(!PhoneUtils.validatePhoneNumber(s.toString())){
				ToastUtil.displayToast((Activity)loginView.context,
						R.string.tips_phone_invalidate);
			}
			loginView.smsBtn.setEnabled(true);
		}else {
			loginView.smsBtn.setEnabled(false);
		}
		// When there is no SMS field, the OK button keeps whatever state it already had.
		if(loginView.smsEt != null){
			String sms = loginView.smsEt.getText().toString();
			if(s.length() == 11 && !TextUtils.isEmpty(sms)){
				loginView.okBtn.setEnabled(true);
			} else {
				loginView.okBtn.setEnabled(false);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	final UserLoginCoreView loginView;

	PhoneNumberTextWatcher(UserLoginCoreView view) {
		loginView = view;
	}
}
