/*
 * Handles clicks on the address entry screen: going back, submitting, opening the area picker for
 * the region field and hiding the keyboard on a background tap.
 */
package com.midenix.meila.home.trial;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class TrialInputAddrClickListener implements View.OnClickListener
{
    final TrialInputAddrActivity activity;
    
    TrialInputAddrClickListener(TrialInputAddrActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.left_iv:
            activity.back();
            break;
        case R.id.right_btn:
            activity.submit();
            break;
        case R.id.et2:
            ToastUtil.hideSoftInput(activity.currentActivity);
            // The region field's right-hand arrow is swapped before the picker opens.
            // setCompoundDrawables draws nothing without bounds, hence setBounds with the
            // intrinsic size.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down_ff);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            activity.addrEdit.setCompoundDrawables(null, null, drawable, null);
            // The picker's result comes back to this activity's onActivityResult with request code
            // 2015.
            activity.startActivityForResult(AreaPickerActivity.getStartActIntent(activity.currentActivity),
                    2015);
            break;
        case R.id.contentbg:
            ToastUtil.hideSoftInput(activity);
            break;
        }
    }

}
