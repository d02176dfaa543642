/*
 * Handles the express company picker's two buttons. Cancel returns RESULT_CANCELED, and confirm
 * returns result code 1002 with the chosen company in the "data" extra. Both then close the
 * picker, and other views are ignored.
 */
package com.midenix.meila.c2c.seller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

import java.io.Serializable;

class ExpressCompanyClickListener implements View.OnClickListener {
    final WheelViewExpressCompanyActivity activity;

    ExpressCompanyClickListener(WheelViewExpressCompanyActivity wheelViewExpressCompanyActivity) {
        this.activity = wheelViewExpressCompanyActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_set_cancel_btn:
                activity.currentActivity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                return;
            case R.id.day_set_ok_btn:
                Intent intent = new Intent();
                // companies must be loaded and the wheel's index in range. The element must also
                // be Serializable, or the cast throws.
                intent.putExtra("data", (Serializable) activity.companies.get(activity.wheelView.getCurrentItem()));
                activity.currentActivity.setResult(1002, intent);
                activity.back();
                return;
            default:
                return;
        }
    }
}
