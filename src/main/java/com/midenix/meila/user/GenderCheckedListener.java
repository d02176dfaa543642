/*
 * Maps the checked radio button to the activity's user.gender: user_infoadd_gender_m_rb sets 1,
 * user_infoadd_gender_f_rb sets 2, and any other id leaves the value unchanged.
 */
package com.midenix.meila.user;

import android.widget.RadioGroup;

import com.midenix.meila.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final UserInfoAddActivity activity;

    GenderCheckedListener(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.user_infoadd_gender_m_rb) {
            activity.user.gender = 1;
        } else if (checkedId == R.id.user_infoadd_gender_f_rb) {
            activity.user.gender = 2;
        }
    }
}
