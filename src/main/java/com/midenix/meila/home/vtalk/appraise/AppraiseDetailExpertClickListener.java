/*
 * Click handler for one expert entry on the appraise detail screen: any click passes that expert's
 * jump data and jump label to MeilaJump, with the detail activity's current activity as the
 * starting context.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseExpert;
import com.midenix.meila.bean.MeilaJump;

class AppraiseDetailExpertClickListener implements View.OnClickListener{
    AppraiseDetailActivity activity;
    AppraiseExpert expert;

    AppraiseDetailExpertClickListener(AppraiseDetailActivity activity, AppraiseExpert expert){
        this.activity = activity;
        this.expert = expert;
    }

    @Override
    public void onClick(View v) {
        MeilaJump.jump(activity.currentActivity, expert.jump_data, expert.jump_label);
    }
}
