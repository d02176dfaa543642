/*
 * Handles taps on three entry rows of the check-in screen: each logs a click statistic labelled
 * with a string resource, then opens a web view at a site path. Any exception thrown while
 * handling is logged under the activity's log tag instead of being propagated, so a failed launch
 * leaves the screen as it is.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.R;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

class CheckActivityClickListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckActivityClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            // Views with any other id fall through to the default case and do nothing.
            switch (v.getId()) {
                case R.id.ll_score:
                    // The statistic label is the resource text, which Android resolves for the
                    // current locale.
                    StatFunctions.log_click_checkinhoroscopev4_entry(this.activity.getResources().getString(R.string.mine_score));
                    // Only this entry passes a page title; the two coin entries pass null.
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, "/score/task/", "我的成长值记录"), this.activity.currentActivity);
                    break;
                case R.id.ll_coin:
                    StatFunctions.log_click_checkinhoroscopev4_entry(this.activity.getResources().getString(R.string.mine_coin));
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, "/coin_mall/entry/", null), this.activity.currentActivity);
                    break;
                case R.id.ll_coin_mall:
                    StatFunctions.log_click_checkinhoroscopev4_entry(this.activity.getResources().getString(R.string.coin_mall_tips));
                    this.activity.startActivity(WebViewActivity.getStartActIntent(this.activity.currentActivity, "/coin_mall/goods/", null), this.activity.currentActivity);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(this.activity.logTag, e);
        }
    }
}
