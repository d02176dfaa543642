/*
 * On the option screen, opens a fresh option screen for the chosen option and closes the current
 * one.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseOption;

class AppraiseOptionConfirmClickListener implements View.OnClickListener{
    AppraiseOptionActivity activity;
    AppraiseOption option;

    AppraiseOptionConfirmClickListener(AppraiseOptionActivity activity, AppraiseOption option){
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // Carries this screen's imgUrl forward, so the new option screen shows the same image with
        // a different option slug.
        activity.startActivity(AppraiseOptionActivity.getStartActIntent(activity.currentActivity, option.slug, activity.imgUrl));
        activity.back();
    }
}
