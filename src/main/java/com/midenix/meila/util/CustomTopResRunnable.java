package com.midenix.meila.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.midenix.meila.R;

/**
 * The string is resolved when this runs, and an empty string shows nothing.
 */
final class CustomTopResRunnable implements Runnable
{
    final Activity activity;
    final int messageResId;
    
    CustomTopResRunnable(Activity activity, int messageResId)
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
        
        // The offset from px_104_w750 is truncated to whole pixels. It pushes the toast down from
        // the top edge.
        int offY = (int) activity.getResources().getDimension(R.dimen.px_104_w750);
        ToastUtil.showCustomTopToast(activity, message, Gravity.TOP, 0, offY);
    }
}
