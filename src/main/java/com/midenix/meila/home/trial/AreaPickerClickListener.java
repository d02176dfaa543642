/*
 * Handles clicks in the area picker: the back icon reports RESULT_CANCELED to the caller and
 * closes the screen, and other views are ignored.
 */
package com.midenix.meila.home.trial;

import android.app.Activity;
import android.view.View;

import com.midenix.meila.R;

class AreaPickerClickListener implements View.OnClickListener {
    final AreaPickerActivity activity;

    AreaPickerClickListener(AreaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // Set before back() so the result is already in place when the activity finishes.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;
            default:
                break;
        }
    }
};
