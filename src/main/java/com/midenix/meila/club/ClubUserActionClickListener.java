/*
 * Routes taps on the user club page's controls by view id. Some taps open web pages, some ask the
 * activity to open fans, followed products or its VBook list, and the rest open the owner's beauty
 * list or the seller ware screens. Ids not listed are ignored. Any exception thrown while starting
 * a screen is logged under the activity's tag instead of reaching the click dispatch.
 */
package com.midenix.meila.club;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.c2c.buyer.WareDetailActivity;
import com.midenix.meila.home.show.UserBeautyListActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

class ClubUserActionClickListener implements View.OnClickListener{

    final ClubUserActivity activity;
    ClubUserActionClickListener(ClubUserActivity act){
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            case R.id.user_name_iv:
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/html/meila_auth", null));
                break;
            case R.id.tab1:
                activity.openFansActivity();
                break;
            // tab2 and product_layout share one action, as do tv_to_buy with seller_parent and
            // tab4 with show_layout.
            case R.id.tab2:
            case R.id.product_layout:
                activity.openFollowedProducts();
                break;
            case R.id.tab3:
                activity.openVBookActivity();
                break;
            case R.id.tab4:
                // The owner's slug and nickname come from the loaded club, so the tap does nothing
                // before the club and its user are set.
                if (activity.club != null && activity.club.user != null) {
                    activity.startActivity(UserBeautyListActivity.getStartActIntent(activity.currentActivity, activity.club.user.slug, activity.club.user.nickname));
                }
                break;
            case R.id.tv_more_ware:
                // Both seller targets need sellerWare; without it the tap is ignored.
                if (activity.sellerWare != null) {
                    activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, AppConfig.getSellerWareJumpUrl(activity.sellerWare.seller), null));
                }
                break;
            case R.id.tv_to_buy:
            case R.id.seller_parent:
                if(activity.sellerWare != null){
                    activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity, activity.sellerWare.slug, false));
                }
                break;
            case R.id.show_layout:
                if (activity.club != null && activity.club.user != null) {
                    activity.startActivity(UserBeautyListActivity.getStartActIntent(activity.currentActivity, activity.club.user.slug, activity.club.user.nickname));
                }
                break;
            case R.id.level_layout:
                activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/score/task/", "积分与等级说明"));
                break;
            }
        } catch (Exception e) {
            LogUtil.e(activity.tag, e);
        }
    }

}
