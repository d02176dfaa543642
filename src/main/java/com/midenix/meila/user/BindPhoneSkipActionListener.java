/*
 * Title bar listener for the phone-binding screen whose first right button skips binding; all
 * other callbacks do nothing.
 */
package com.midenix.meila.user;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.TitleActionBar;

class BindPhoneSkipActionListener implements TitleActionBar.ActionListener {
    final UserBindPhoneNumberActivity activity;
    BindPhoneSkipActionListener(UserBindPhoneNumberActivity _activity){
        activity = _activity;
    }
    
    public void onClickLeftIvFir() {}
    public void onClickLeftIvSec() {}
    public void onClickLeftBtn() {}
    public void onClickRightIvfir() {}
    public void onClickRightIvSec() {}
    public void onClickRightIvThr() {}
    public void onClickRightBtnSec() {}
    public void onClickTitle() {}

    public void onClickRightBtnfir() {
        // The skip event is logged only when showCancel is false. Any exception from logging is
        // caught and logged, so finish() still runs.
        try {
            if (!activity.showCancel) {
                StatFunctions.log_click_bindcellphone_skip();
            }
        } catch (Exception e) {
            LogUtil.e(activity.tag,e.getMessage());
        }
        activity.finish();
    }

}
