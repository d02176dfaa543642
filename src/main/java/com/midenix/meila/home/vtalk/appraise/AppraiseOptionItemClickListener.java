package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseOption;

/**
 * Same behaviour as the confirm listener: opens the bound option's page and closes the current
 * one.
 */
class AppraiseOptionItemClickListener implements View.OnClickListener{
    AppraiseOptionActivity activity;
    AppraiseOption option;

    AppraiseOptionItemClickListener(AppraiseOptionActivity activity, AppraiseOption option){
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(AppraiseOptionActivity.getStartActIntent(activity.currentActivity, option.slug, activity.imgUrl));
        // Closing after starting keeps only one option page on the stack.
        activity.back();
    }
}
