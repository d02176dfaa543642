/*
 * Routes the appraise detail screen's navigation clicks by view id: the left icon goes back, the
 * second header tab opens the appraise screen, and the first right icon shares; any other id does
 * nothing.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.R;

class AppraiseDetailNavClickListener implements View.OnClickListener{
    AppraiseDetailActivity activity;

    AppraiseDetailNavClickListener(AppraiseDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_iv:
                activity.back();
                break;
            case R.id.part_header_navi_2:
                // Starts the appraise screen first and only then calls back() on this one, so the
                // new screen is already requested when this screen closes.
                activity.startActivity(AppraiseActivity.getStartActIntent(activity.currentActivity));
                activity.back();
                break;
            case R.id.right1:
                activity.doShare();
                break;
        }
    }
}
