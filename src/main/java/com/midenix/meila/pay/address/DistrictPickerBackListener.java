/*
 * Click handler that closes the district picker through back() without setting a result itself.
 */
package com.midenix.meila.pay.address;

import android.view.View;

class DistrictPickerBackListener implements View.OnClickListener {
    DistrictPickerActivity activity;

    DistrictPickerBackListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
