/*
 * When run, shows the soft keyboard for the phone-binding screen's current activity through
 * ToastUtil.showSoftInput.
 */
package com.midenix.meila.user;

import com.midenix.meila.util.ToastUtil;

class ShowSoftInputRunnable implements Runnable{
    final UserBindPhoneNumberActivity activity;
    ShowSoftInputRunnable(UserBindPhoneNumberActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void run() {
        ToastUtil.showSoftInput(activity.currentActivity);
    }
}
