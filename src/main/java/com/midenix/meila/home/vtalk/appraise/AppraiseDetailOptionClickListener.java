/*
 * Click handler for one appraise option on the detail screen; it opens the option screen for that
 * option's slug and passes the detail's image URL along.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.view.View;

import com.midenix.meila.bean.AppraiseOption;

class AppraiseDetailOptionClickListener implements View.OnClickListener{
    AppraiseDetailActivity activity;
    AppraiseOption option;

    AppraiseDetailOptionClickListener(AppraiseDetailActivity activity, AppraiseOption option){
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        // Reads activity.detail at click time, so the detail must already be loaded; a null detail
        // throws here.
        activity.startActivity(AppraiseOptionActivity.getStartActIntent(activity.currentActivity, option.slug, activity.detail.img));
    }
}
