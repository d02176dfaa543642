package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseOption;

/**
 * Same behaviour as AppraiseDetailOptionClickListener: opens the option page for the bound option
 * with the detail image.
 */
class AppraiseDetailOptionClickListenerAlt implements View.OnClickListener{
    AppraiseDetailActivity activity;
    AppraiseOption option;

    AppraiseDetailOptionClickListenerAlt(AppraiseDetailActivity activity, AppraiseOption option){
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // activity.detail is dereferenced at click time, so the detail must already be loaded when
        // this view is clickable.
        activity.startActivity(AppraiseOptionActivity.getStartActIntent(activity.currentActivity, option.slug, activity.detail.img));
    }
}
