package com.midenix.meila.util;

import android.app.Activity;
import android.view.Gravity;

/**
 * Unlike the resource variants, this has no empty check, so the message is passed on as given.
 */
final class CustomCenterTextRunnable implements Runnable
{
    final Activity activity;
    final String message;
    
    CustomCenterTextRunnable(Activity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        ToastUtil.showCustomCenterToast(activity, message, Gravity.CENTER, 0, 0);
    }
}
