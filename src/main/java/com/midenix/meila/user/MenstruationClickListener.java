package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.R;

/**
 * The title's back and submit buttons leave the screen; the last period row opens the date picker
 * (dialog 1).
 */
class MenstruationClickListener implements View.OnClickListener {
    final UserMenstruation activity;

    MenstruationClickListener(UserMenstruation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
            // Submit takes no step of its own; it leaves the same way as back.
            case R.id.btn_commit:
                activity.back();
                break;
            case R.id.user_menstrual_last_perid_time:
                // showDialog has the screen create dialog 1 the first time and reuse it after.
                activity.showDialog(1);
                break;
            default:
                break;
        }
    }
}
