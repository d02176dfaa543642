package com.midenix.meila.util;

import android.app.Activity;
import android.view.Gravity;

import com.midenix.meila.R;

final class CustomTopToastRunnable implements Runnable
{
    final Activity activity;
    final String message;
    
    CustomTopToastRunnable(Activity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        // The dimension is truncated to whole pixels and used as the distance below the top edge.
        int offY = (int) activity.getResources().getDimension(R.dimen.px_104_w750);
        ToastUtil.showCustomTopToast(activity, message, Gravity.TOP, 0, offY);
    }
}
