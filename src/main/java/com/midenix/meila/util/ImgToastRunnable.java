package com.midenix.meila.util;

import android.app.Activity;
import android.view.Gravity;

/**
 * There is no empty check, so the message is passed on as given.
 */
final class ImgToastRunnable implements Runnable
{
    final Activity activity;
    final String message;
    
    ImgToastRunnable(Activity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        ToastUtil.showCustomToastWithImg(activity, message, Gravity.CENTER, 0, 0);
    }
}
