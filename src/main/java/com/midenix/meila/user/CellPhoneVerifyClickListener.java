/*
 * Routes clicks on the phone verification screen to the activity. The left icon goes back, the
 * code button requests an SMS code for the typed number, and the right button submits the typed
 * code together with the number.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

class CellPhoneVerifyClickListener
    implements View.OnClickListener
{
    final CellPhoneVerifyActivity activity;

    CellPhoneVerifyClickListener(CellPhoneVerifyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.left_iv:
            activity.back();
            break;

        case R.id.get_verify_code:
            // The number is read from the field at click time, so the request uses whatever text
            // is there now.
            activity.phone = activity.telEt.getText().toString();
            activity.requestSmsCode();
            break;

        case R.id.right_btn:
            // Both fields are read again here, so a number edited after the code was requested is
            // the one submitted.
            activity.verifyCode = activity.codeEt.getText().toString();
            activity.phone = activity.telEt.getText().toString();
            activity.submitVerify();
            break;
        }
    }
}
