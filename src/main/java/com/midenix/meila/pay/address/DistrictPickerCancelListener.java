/*
 * Click handler for the picker's header. Only the left_iv view reacts: it sets RESULT_CANCELED
 * before closing, so the caller gets no selection.
 */
package com.midenix.meila.pay.address;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.R;

class DistrictPickerCancelListener implements View.OnClickListener {
    DistrictPickerActivity activity;

    DistrictPickerCancelListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_iv:
            activity.setResult(Activity.RESULT_CANCELED);
            activity.back();
            break;
        }
    }
}
