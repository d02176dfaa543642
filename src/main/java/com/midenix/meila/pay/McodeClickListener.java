/*
 * Handles taps on the M-code screen. Submit copies the code from the edit field into the activity
 * and submits only if it is non-empty. A tap on the background hides the keyboard, close goes
 * back, and the help row opens a web page on how to get an M code.
 */
package com.midenix.meila.pay;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.webView.WebViewActivity;

class McodeClickListener implements View.OnClickListener {
    final McodeActivity activity;

    McodeClickListener(McodeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The field is stored even when empty; the check below only decides whether
                // doSubmit runs.
                activity.mCode=activity.mCodeEdit.getText().toString();
                if(!TextUtils.isEmpty(activity.mCode)){
                    activity.doSubmit();
                }else{
                    ToastUtil.displayToast(activity.currentActivity, "请先输入M码");
                }
                break;
            case R.id.rl_parrent:
                ToastUtil.hideSoftInput(activity.currentActivity);
                break;
            case R.id.m_code_close:
                activity.back();
                break;
            case R.id.how_get_parent:
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/mcode/intro/", "如何获得M码"));
                break;
        }
    }
}
