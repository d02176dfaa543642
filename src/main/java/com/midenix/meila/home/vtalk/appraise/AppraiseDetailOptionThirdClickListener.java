package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseOption;

/**
 * Same behaviour as the other option listeners: opens the option page with the bound option's slug
 * and the detail image.
 */
class AppraiseDetailOptionThirdClickListener implements View.OnClickListener{
    AppraiseDetailActivity activity;
    AppraiseOption option;

    AppraiseDetailOptionThirdClickListener(AppraiseDetailActivity activity, AppraiseOption option){
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // activity.detail must be non-null when this fires, or the click throws.
        activity.startActivity(AppraiseOptionActivity.getStartActIntent(activity.currentActivity, option.slug, activity.detail.img));
    }
}
