/*
 * Routes clicks for AddressInputActivity: the back icon ends it with RESULT_CANCELED, the district
 * text hides the keyboard and opens the district picker for a result, and the save button calls
 * doComplete; other ids, such as the edit boxes, fall through and do nothing.
 */
package com.midenix.meila.pay.address;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class AddressInputClickListener implements View.OnClickListener {
    final AddressInputActivity activity;

    AddressInputClickListener(AddressInputActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;
            case R.id.district_text:
                // start select
                ToastUtil.hideSoftInput(activity.currentActivity);
                activity.startActivityForResult(DistrictPickerActivity.getStartActIntent(activity.currentActivity), 2015);
                break;
            case R.id.right_btn:
                activity.doComplete();
                break;
        }
    }
}
