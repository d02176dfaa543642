package com.midenix.meila.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

/**
 * The string is resolved only when this runs. An empty string shows no toast, and a missing id
 * throws.
 */
final class CustomCenterResRunnable implements Runnable
{
    final Activity activity;
    final int messageResId;
    
    CustomCenterResRunnable(Activity activity, int messageResId)
    {
        this.activity = activity;
        this.messageResId = messageResId;
    }
    
    @Override
    public void run()
    {
        String message = activity.getResources().getString(messageResId);
        if (TextUtils.isEmpty(message))
        {
            return;
        }
        
        ToastUtil.showCustomCenterToast(activity, message, Gravity.CENTER, 0, 0);
    }
}
