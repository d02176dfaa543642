/*
 * Handles two clicks in the SMS login view. The clear icon empties the phone field. The get-code
 * button validates the typed number and then either starts an SMS code task or shows an
 * invalid-phone toast.
 */
package com.midenix.meila.widget;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.PhoneUtils;
import com.midenix.meila.util.ToastUtil;

class LoginViewClickListener implements View.OnClickListener {
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_phone_clear:
			if(loginView.phoneEt != null){
				loginView.phoneEt.setText("");
			}
			break;
		case R.id.btn_getsms_code://获取验证码
			{
			// The number is stored on the view before validation, so it is kept even when it turns
			// out invalid.
			loginView.cellPhone = loginView.phoneEt.getText().toString();
			if(PhoneUtils.validatePhoneNumber(loginView.cellPhone)){
				loginView.new SmsCodeTask().execute();
			} else {
				ToastUtil.displayToastCenter((Activity)loginView.context, R.string.tips_phone_invalidate);
			}
		}
			break;
		}
	}
	final UserLoginCoreView loginView;

	LoginViewClickListener(UserLoginCoreView view) {
		loginView = view;
	}
}
